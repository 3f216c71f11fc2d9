/*
 * Wraps raw JSON text and extracts the distinct, non-empty product code names from it.
 */
package ru.rt.webcomponent.model.entities

import org.json.JSONObject
import ru.rt.webcomponent.model.iterator

class Poc(
    val data: String
) {

    val codeNames: List<String>
        get() {
            // The data is parsed again on every access. The insertion-ordered set drops
            // duplicates, so products coded A, A, B and one with no code give [A, B].
            val codeNames = mutableSetOf<String>()
            for (offering in JSONObject(data).getJSONArray("ProductOffering").iterator<JSONObject>()) {
                for (product in offering.getJSONArray("offerProducts").iterator<JSONObject>()) {
                    // getJSONArray throws JSONException when ProductOffering or offerProducts is
                    // missing, but a missing codeName only gives an empty string, which is
                    // skipped.
                    val codeName: String? = product.optString("codeName")
                    if (!codeName.isNullOrEmpty()) {
                        codeNames.add(codeName)
                    }
                }
            }
            return codeNames.toList()
        }
}
