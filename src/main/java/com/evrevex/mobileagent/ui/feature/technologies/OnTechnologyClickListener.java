package com.evrevex.mobileagent.ui.feature.technologies;

import com.evrevex.mobileagent.io.model.TechnologyItem;

/** Told which row of the technology list was tapped (TechnologyAdapter's listener). */
public interface OnTechnologyClickListener {
    void onTechnologyClick(TechnologyItem item);
}
