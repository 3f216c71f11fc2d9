/*
 * Adds no members to FactoryActivity and behaves exactly as it does.
 */
package com.evrevex.mobileagent.ui.feature.common;

import com.evrevex.mobileagent.ui.FactoryActivity;

public class FormElementActivity extends FactoryActivity {

}
