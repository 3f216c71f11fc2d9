package attrs;

/**
 * The attributes CircleProgressBar reads by index (res/values/loginmisc.xml keeps their order).
 */
public final class CircleProgressBarAttrs {
    public static final int[] styleable = com.evrevex.mobileagent.R.styleable.CircleProgressBar;
}
