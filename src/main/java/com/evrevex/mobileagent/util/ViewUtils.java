/*
 * View helpers for forms and screens. They cover hint text and colour per field state, bold and
 * coloured spannables, links without underline, drawable tinting, error and required markers,
 * visibility, keyboard control, a single progress dialog and snackbars with unlimited lines.
 * setError, clearErrorOnTextChange, markRequired and setVisibleWithLayout act on a TextInputLayout
 * that findTextInputLayout finds one or two levels up, and otherwise fall back to the view itself.
 * Strings and colours are resource ids resolved at call time. The visibility, keyboard, swap and
 * required-marker helpers do nothing on a null view.
 */
package com.evrevex.mobileagent.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import app.dialog.ProgressDialogFragment;
import text.HtmlApi24;
import app.ui.FieldState;
import watcher.SimpleTextWatcher;

import com.evrevex.mobileagent.ui.widget.ItemView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewUtils {
    /**
     * The filled, selected and configured states each pick one of two strings and one of two
     * colours depending on isNew. The clarification-required state always uses the colour for the
     * not-new case. Any other state, including null, clears the hint and uses that same colour,
     * because states are compared with ==.
     */
    public static void applyHintState(ItemView view, FieldState state, boolean isNew) {
        Context context = view.getContext();

        if (state == FieldState.FILLED) {
            if (isNew) {
                view.setHint(context.getString(2131820969));
                view.setHintColor(ContextCompat.getColor(context, 2131099753));
            } else {
                view.setHint(context.getString(2131820985));
                view.setHintColor(ContextCompat.getColor(context, 2131099751));
            }
        } else if (state == FieldState.SELECTED) {
            if (isNew) {
                view.setHint(context.getString(2131821006));
                view.setHintColor(ContextCompat.getColor(context, 2131099753));
            } else {
                view.setHint(context.getString(2131820987));
                view.setHintColor(ContextCompat.getColor(context, 2131099751));
            }
        } else if (state == FieldState.CONFIGURED) {
            if (isNew) {
                view.setHint(context.getString(2131820961));
                view.setHintColor(ContextCompat.getColor(context, 2131099753));
            } else {
                view.setHint(context.getString(2131820984));
                view.setHintColor(ContextCompat.getColor(context, 2131099751));
            }
        } else if (state == FieldState.CLARIFICATION_REQUIRED) {
            view.setHint(context.getString(2131820952));
            view.setHintColor(ContextCompat.getColor(context, 2131099751));
        } else {
            view.setHint("");
            view.setHintColor(ContextCompat.getColor(context, 2131099751));
        }
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Converts by densityDpi over the 160 dpi baseline, so 16 dp on a 480 dpi screen gives 48
        // px. The metrics are read from the default display on each call.
        return dp * (displayMetrics.densityDpi / 160f);
    }

    public static Spanned fromHtml(final CharSequence htmlText) {
        if (htmlText == null) {
            return null;
        }

        // On API 24 and above, the text goes through HtmlApi24; older versions use the
        // one-argument Html.fromHtml. A null input returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlApi24.fromHtml(htmlText.toString());
        } else {
            return Html.fromHtml(htmlText.toString());
        }
    }

    public static SpannableStringBuilder boldText(final String text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // A null text gives an empty builder. The bold span covers exactly the appended text and,
        // because it is exclusive at both ends, does not spread to text appended later.
        if (text != null) {
            int offset = builder.length();
            builder.append(text);
            builder.setSpan(new StyleSpan(Typeface.BOLD), offset, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Формирует строку вида «подпись: значение», где значение выделено цветом.
     */
    public static SpannableStringBuilder labeledText(Context context, @StringRes int labelId,
                                                     String text) {
        return labeledSpannable(context, context.getString(labelId), text, 2131100026);
    }

    /**
     * Формирует строку вида «подпись: значение», где значение выделено заданным цветом.
     */
    public static SpannableStringBuilder labeledColoredText(Context context, @StringRes int labelId,
                                                            String text, @ColorRes int textColorRes) {
        return labeledSpannable(context, context.getString(labelId), text, textColorRes);
    }

    public static SpannableStringBuilder labeledSpannable(Context context, String label, String text,
                                                          @ColorRes int textColorRes) {
        int textColor = ContextCompat.getColor(context, textColorRes);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (label != null) {
            builder.append(label);

            // The separator is added only after a non-empty label. So label "Name" with text "Ann"
            // gives "Name: Ann" with only "Ann" coloured, while an empty or null label gives just
            // the coloured text. A null text leaves "Name: ".
            if (builder.length() > 0) {
                builder.append(": ");
            }
        }

        if (text != null) {
            int offset = builder.length();
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(textColor), offset, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public static TextInputLayout findTextInputLayout(TextView textView) {
        if (textView != null) {
            ViewParent parent = textView.getParent();

            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }

            // The grandparent check covers a field nested one container deep, as TextInputLayout
            // does with its inner frame. A view with no parent, or with no TextInputLayout within
            // two levels, gives null.
            parent = parent != null ? parent.getParent() : null;
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }

        return null;
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the view's window. hideKeyboard passes the focused view, so
            // nothing happens when no view has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(FragmentActivity activity) {
        hideSoftInput(activity.getCurrentFocus());
    }

    public static CharSequence joinLines(java.util.List lines) {
        // Copying into an ArrayList makes this call resolve to the ArrayList overload; passing
        // lines directly would call this method again without end.
        return joinLines(new ArrayList(lines));
    }

    public static CharSequence joinLines(ArrayList lines) {
        Iterator iter = lines.iterator();

        // No lines gives a plain empty String. Otherwise a SpannableStringBuilder keeps each
        // line's spans and puts a newline between lines but none at the end, so ["a", "b"] gives
        // a, newline, b. Every element must be a CharSequence.
        if (!iter.hasNext()) {
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append((CharSequence) iter.next());

        while (iter.hasNext()) {
            builder.append("\n");
            builder.append((CharSequence) iter.next());
        }

        return builder;
    }

    public static void enableLinks(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The movement method is set even when the text has no spans; only Spannable text has its
        // links restyled.
        if (!(textView.getText() instanceof Spannable)) {
            return;
        }

        Spannable spannable = (Spannable) textView.getText();
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            spannable.removeSpan(span);
            // Each URLSpan is replaced, over the same range, by one that keeps the URL and the
            // click handling but draws no underline. setText then applies the changed text.
            spannable.setSpan(new NoUnderlineUrlSpan(span.getURL()), start, end, 0);
        }

        textView.setText(spannable);
    }

    public static final class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // The underline is turned off after super has applied the link colour and underline,
            // so this setting wins.
            paint.setUnderlineText(false);
        }
    }

    public static void setBackgroundColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable"
            ShapeDrawable shapeDrawable = (ShapeDrawable) drawable.mutate();
            shapeDrawable.getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            // cast to 'GradientDrawable"
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable.mutate();
            colorDrawable.setColor(color);
        }
    }

    /**
     * Устанавливает значение ошибки. Если родитель этого поля не является TextInputLayout,
     * будет установлено значение ошибки самого поля.
     */
    public static void setError(TextView editText, String errorText) {
        TextInputLayout layout = findTextInputLayout(editText);
        if (layout != null) {
            // Through the layout, the message shows in the layout's own error area below the
            // field. A null errorText clears the error.
            layout.setError(errorText);
        } else {
            editText.setError(errorText);
        }
    }

    public static void clearErrorOnTextChange(EditText editText) {
        final TextInputLayout inputLayout = ViewUtils.findTextInputLayout(editText);
        if (inputLayout != null) {
            // The listener goes on the layout's own EditText, and each call adds another listener.
            // A field outside a TextInputLayout gets no listener.
            inputLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                private boolean isFirst = true;

                @Override
                public final void afterTextChanged(final Editable s) {
                    // The first text change after attaching never clears the error. From the
                    // second change on, an existing error is removed, and setErrorEnabled(false)
                    // collapses the space it took.
                    if (inputLayout.getError() != null && !isFirst) {
                        inputLayout.setError(null);
                        inputLayout.setErrorEnabled(false);
                    }

                    isFirst = false;
                }
            });
        }
    }

    public static void markRequired(TextView editText) {
        TextInputLayout inputLayout = findTextInputLayout(editText);
        if (inputLayout != null && inputLayout.getHint() != null) {
            String label = inputLayout.getHint().toString();
            // The endsWith check stops repeated calls from adding a second asterisk. The hint is
            // rebuilt from its plain String, so any earlier spans in it are dropped, and only the
            // asterisk gets the colour span.
            if (!JsonStringUtils.isEmpty(label) && !label.endsWith("*")) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(label);
                int pos = builder.length();
                builder.append("*");
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        inputLayout.getContext(), 2131099761)), pos, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputLayout.setHint(builder);
            }
        }
    }

    public static void markTitleRequired(ItemView itemView) {
        if (itemView != null && itemView.getTitle() != null) {
            String label = itemView.getTitle().toString();
            // Works like markRequired but on the item's title, and the asterisk gets no colour.
            if (!JsonStringUtils.isEmpty(label) && !label.endsWith("*")) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(label);
                builder.append("*");

                itemView.setTitle(builder);
            }
        }
    }

    public static void swapViewOrder(View view1, View view2) {
        if (view1 == null || view2 == null) {
            return;
        }

        ViewGroup parent1 = (ViewGroup) view1.getParent();

        ViewGroup parent2 = (ViewGroup) view2.getParent();
        if (parent1 != parent2) {
            return;
        }

        int index1 = parent1.indexOfChild(view1);
        int index2 = parent1.indexOfChild(view2);

        if (index1 == -1 || index2 == -1) {
            return;
        }

        // Acts only when view1 sits after view2 in the same parent, so calling it on views already
        // in that order changes nothing.
        if (index1 <= index2) {
            return;
        }

        // The higher index is removed first so the lower one stays valid. For example, children
        // [A, v2, B, v1] become [A, B], then [A, v1, B, v2].
        parent1.removeViewAt(index1);
        parent1.removeViewAt(index2);
        parent1.addView(view1, index2);
        parent1.addView(view2, index1);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleWithLayout(TextView view, boolean visible) {
        if (view != null) {
            TextInputLayout layout = ViewUtils.findTextInputLayout(view);
            // Hiding the whole TextInputLayout also hides its hint and error along with the field.
            if (layout != null) {
                setVisible(layout, visible);
            } else {
                setVisible(view, visible);
            }
        }
    }

    public static void setViewsVisible(View[] views, boolean visible) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    // Null entries are skipped, and a null or empty array does nothing.
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Shows or hides the progress dialog, if required
     */
    public static void showProgress(Fragment fragment, boolean visible, String text) {
        // A fragment that is not added has no usable child fragment manager, so the call does
        // nothing in that case.
        if (fragment.isAdded()) {
            FragmentManager fm = fragment.getChildFragmentManager();
            Fragment df = fm.findFragmentByTag("ProgressDialogFragment");

            // The tag lookup keeps at most one dialog. Asking to show while a dialog is shown, or
            // to hide when none is, does nothing, and the text of a dialog already shown is not
            // updated.
            if (df != null && !visible) {
                ((DialogFragment) df)
                        .dismissAllowingStateLoss();
                // dismissAllowingStateLoss also works after state is saved. Running pending
                // transactions right away lets a call that follows immediately find, or no longer
                // find, the dialog by its tag.
                fm.executePendingTransactions();
            } else if (df == null && visible) {
                ProgressDialogFragment newDialogFragment = new ProgressDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putCharSequence("message", text);
                newDialogFragment.setArguments(arguments);
                newDialogFragment.show(fm, "ProgressDialogFragment");
                fm.executePendingTransactions();
            }
        }
    }

    /**
     * Request focus, open soft input
     */
    public static void focusAndShowKeyboard(View view) {
        if (view != null) {
            // Focus is requested before showSoftInput so the keyboard opens for this view.
            view.requestFocus();
            ((InputMethodManager) view.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, 0);
        }
    }

    /**
     * Делает Snackbar с бесконечным временем отображения и многострочным текстом
     */
    public static Snackbar makeNoLimitSnackbar(int textId, View snackbarParent) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or replaced. The snackbar
        // is returned without being shown, so the caller adds any action and calls show.
        Snackbar snackbar = Snackbar.make(snackbarParent, textId, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ContextCompat.getColor(snackbarParent.getContext(),
                2131100032));
        TextView tv = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Lifting the text view's line limit keeps long messages from being cut to the snackbar's
        // default number of lines.
        tv.setMaxLines(Integer.MAX_VALUE);
        return snackbar;
    }

    /**
     * Делает Snackbar с многострочным текстом
     */
    public static Snackbar makeSnackbar(View snackbarParent, CharSequence text, int duration) {
        // Same setup as makeNoLimitSnackbar, but with the caller's text and duration.
        Snackbar snackbar = Snackbar.make(snackbarParent, text, duration);
        snackbar.setActionTextColor(ContextCompat.getColor(snackbarParent.getContext(),
                2131100032));
        TextView tv = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setMaxLines(Integer.MAX_VALUE);
        return snackbar;
    }
}
