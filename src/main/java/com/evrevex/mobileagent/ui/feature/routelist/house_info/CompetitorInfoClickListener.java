/*
 * Builds a text message from the current house's competitor and technology lists and opens it in a
 * bottom sheet through the presenter's router. On click it reads the house from the fragment's
 * presenter and formats each non-empty list with the same format string and its own label. The two
 * parts are joined with an HTML line break. The message, a text size and a colour resource, and
 * the target fragment's class name then go into a Bundle, which is titled with the competitor
 * label.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import app.text.TextJoinKt;


import app.documents.ui.MessageFragment;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.util.ArgumentsBuilder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class CompetitorInfoClickListener implements View.OnClickListener {

    public final HouseInfoFragment fragment;

    public CompetitorInfoClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HouseInfoPresenter presenter = fragment.presenter;
        HouseInfo houseInfo = presenter.house;
        // Clicks before the presenter has a house are ignored, and nothing opens.
        if (houseInfo == null) {
            return;
        }
        String message = "";
        String competitorList = houseInfo.getCompetitorList();
        Context context = fragment.requireContext();
        // A null list and an empty list are both skipped, so a house with neither list still opens
        // the sheet with an empty message.
        if (competitorList != null && competitorList.length() != 0) {
            message = TextJoinKt.concatStrings("", context.getString(
                    R.string.competitor_list_format,
                    context.getString(R.string.competitor),
                    houseInfo.getCompetitorList()
            ));
        }
        String technologyList = houseInfo.getTechnologyList();
        if (technologyList != null && technologyList.length() != 0) {
            // The break is added only after a competitor part, so the message never starts with
            // "<br>".
            if (message.length() > 0) {
                message = message.concat("<br>");
            }
            message = TextJoinKt.concatStrings(message, context.getString(
                    R.string.competitor_list_format,
                    context.getString(R.string.technology),
                    houseInfo.getTechnologyList()
            ));
        }
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putInt("text_size", R.dimen.text_size_4);
        arguments.putInt("text_color_res_id", R.color.Gray6);
        Bundle fragmentArguments = new Bundle();
        // The message arguments are copied into a second Bundle, which also carries the
        // MessageFragment class name for the screen that hosts it.
        fragmentArguments.putAll(arguments);
        fragmentArguments.putString("class_name", MessageFragment.class.getName());
        ArgumentsBuilder builder = ArgumentsBuilder.of(fragmentArguments);
        builder.setTitle(context.getString(R.string.competitor));
        Bundle ab = (Bundle) builder.arguments;
        presenter.router.openBottomSheet(ab);
    }
}
