/*
 * An immutable data class with five nullable numeric fields, each marked @FieldName;
 * RequestParams.techServTp holds a list of these.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import app.binding.FieldName

data class TechServTp(
        @FieldName val tech: Int? = null,
        @FieldName val serv: Int? = null,
        @FieldName val tarPlan: Long? = null,
        @FieldName val operationType: Int? = null,
        @FieldName val svcNum: Int? = null
)
