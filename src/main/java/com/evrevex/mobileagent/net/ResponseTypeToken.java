/*
 * Supplies the generic Type BaseResponse<JsonElement>, which parseBody uses to read the response
 * envelope before converting its result.
 */
package com.evrevex.mobileagent.net;

import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<BaseResponse<JsonElement>> {
    public ResponseTypeToken() {}
}
