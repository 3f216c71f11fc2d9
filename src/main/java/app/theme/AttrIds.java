/*
 * Groups int array constants. Two are seven-element literal arrays in ascending order that share
 * four values, and themeAttrs is the same array object as a styleable array of the generated R
 * class.
 */
package app.theme;

public final class AttrIds {
  public static final int[] FallbackTheme = {
      2130968642, 2130968714, 2130968715,
      2130968909, 2130968911, 2130969407,
      2130969408
  };

  public static final int[] Theme = {
      2130968625, 2130968642, 2130968911,
      2130969407, 2130969408, 2130969479,
      2130969619
  };

  /** The bar chart's attributes (res/values: declare-styleable BarChart). */
  public static final int[] themeAttrs = com.evrevex.mobileagent.R.styleable.BarChart;
}
