/*
 * Wraps a nullable list of TechServTp in one techServTp field marked @FieldName.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import app.binding.FieldName

data class TechServTpData(
        @FieldName val techServTp: List<TechServTp>? = null
)
