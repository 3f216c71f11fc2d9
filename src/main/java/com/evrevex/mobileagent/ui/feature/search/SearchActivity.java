/*
 * Search screen activity with no behavior beyond what FactoryActivity provides.
 */
package com.evrevex.mobileagent.ui.feature.search;

import com.evrevex.mobileagent.ui.FactoryActivity;

public class SearchActivity extends FactoryActivity {
}
