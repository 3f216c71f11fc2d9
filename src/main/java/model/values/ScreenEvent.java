package model.values;

/** An event for the current screen, delivered to BaseActivity.onEventMainThread. */
public class ScreenEvent {
}
