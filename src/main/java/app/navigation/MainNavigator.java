/*
 * Turns navigation item types into router commands for the main screen, and offers helpers for
 * screens, bottom sheets and dialogs. Most sections go through navigateToScreen, which sends
 * BackTo(null) and a Forward as one batch. Under FragmentNavigator, that batch empties the stack
 * and leaves the section screen as its only entry. The section origin lives both in a field and in
 * shared preferences under "pref_origin", so it is restored when the navigator is built.
 */
package app.navigation;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;
import app.config2.UserContext;
import app.ui.ActionScreen;
import app.ui.BaseFragment;
import app.ui.FragmentScreen;

import app.navigation.Router;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.TechCapabilityFragment;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFragment;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesFragment;
import com.evrevex.mobileagent.ui.feature.settings.SettingsFragment;
import com.evrevex.mobileagent.ui.feature.statistics.StatisticsFragment;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.dialog.AlertDialogFragment;
import app.help.HelpFragment;
import app.statistics.StatisticsMainFragment;
import strings.ParamJoiner;
import commands.BackTo;
import commands.Forward;
import equipment.orders.EquipmentOrdersFragment;
import ui.subscription.SubscriptionServiceFragment;

public final class MainNavigator extends Router {

    /**
     * Supplies the session that navigateToType reads under its lock when building the sales link.
     */
    public final UserContext resultRegistry;

    public final SharedPreferences prefs;

    /**
     * Mirrors the "pref_origin" preference: navigateToType sets it to "route_list" for the route
     * list and to null for most other sections.
     */
    public String origin;

    /**
     * Updated only for types outside ItemType.rtKeyTypes, before the switch runs, so it also
     * changes for ordinals the switch ignores.
     */
    public NavItem.ItemType currentType;

    /**
     * Compared with the requested type in the route list case to choose between clearing the stack
     * and opening a fresh list.
     */
    public NavItem.ItemType lastType;

    public MainNavigator(SharedPreferences prefs, UserContext resultRegistry) {
        super();
        this.prefs          = prefs;
        this.origin         = prefs.getString("pref_origin", null);
        this.resultRegistry = resultRegistry;
    }

    public final void clearStack() {
        // A BackTo with no target makes FragmentNavigator pop every entry.
        executeCommands(new BackTo(null));
    }

    public final void navigateToFragment(BaseFragment baseFragment) {
        navigateTo(new FragmentScreen(baseFragment));
    }

    public final void navigateToScreen(FragmentScreen fragmentScreen) {
        // Both commands go out in one batch: first the stack is cleared, then the screen is
        // pushed.
        executeCommands(new BackTo(null), new Forward(fragmentScreen));
    }

    public final void setOrigin(String str) {
        // When equalsSafe reports no change, the preference write is skipped; apply() persists
        // asynchronously, but the field is updated first, so this class sees the new value at
        // once.
        if (!JsonStringUtils.equalsSafe(this.origin, str)) {
            this.origin = str;
            this.prefs.edit().putString("pref_origin", str).apply();
        }
    }

    /** A screen whose fragment is named by the "class_name" argument, on top of the section. */
    public final void openScreen(Bundle bundle) {
        // The bundle becomes the extras of an intent with no component, and the null second
        // argument is passed straight to FragmentScreen.
        navigateTo(new FragmentScreen(new Intent().putExtras(bundle), null));
    }

    public final void openBottomSheet(Bundle bundle) {
        navigateTo(new BottomSheetCommand(bundle));
    }

    public final void navigateToType(NavItem.ItemType itemType) {
        // Throws NullPointerException for a null type before any state changes.
        itemType.getClass();
        if (!NavItem.ItemType.rtKeyTypes.contains(itemType)) {
            this.currentType = itemType;
        }
        // Dispatches on ordinal, so reordering ItemType's constants changes which section each
        // case opens; ordinals outside 1 to 14 fall to the empty default.
        switch (itemType.ordinal()) {
            case 1:
                // Ordinal 1 only resets the origin and clears the stack, with no screen pushed.
                setOrigin(null);
                clearStack();
                return;
            case 2: {
                setOrigin(null);
                FragmentScreen fragmentScreen = new FragmentScreen(ChooseNewApplicationTypeFragment.newInstance(null));
                navigateToScreen(fragmentScreen);
                return;
            }
            case 3: {
                setOrigin("route_list");
                // Choosing the route list again while lastType already equals it pops every entry
                // instead of creating a new list fragment.
                if (this.lastType == itemType) {
                    clearStack();
                    return;
                }
                RouteListFragment routeListFragment = new RouteListFragment();
                Bundle bundle = new Bundle();
                // The "class_name" argument names the fragment's own class, as in the other
                // sections below that set it.
                bundle.putString("class_name", RouteListFragment.class.getName());
                routeListFragment.setArguments(bundle);
                FragmentScreen fragmentScreen2 = new FragmentScreen(routeListFragment);
                navigateToScreen(fragmentScreen2);
                return;
            }
            case 4: {
                setOrigin(null);
                FragmentScreen fragmentScreen3 = new FragmentScreen(new MyApplicationsFragment());
                navigateToScreen(fragmentScreen3);
                return;
            }
            case 5: {
                setOrigin(null);
                PromoCodesFragment promoCodesFragment = new PromoCodesFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("class_name", PromoCodesFragment.class.getName());
                promoCodesFragment.setArguments(bundle2);
                FragmentScreen fragmentScreen4 = new FragmentScreen(promoCodesFragment);
                navigateToScreen(fragmentScreen4);
                return;
            }
            case 6: {
                setOrigin(null);
                EquipmentOrdersFragment.Companion.getClass();
                EquipmentOrdersFragment equipmentOrdersFragment = new EquipmentOrdersFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("class_name", EquipmentOrdersFragment.class.getName());
                equipmentOrdersFragment.setArguments(bundle3);
                FragmentScreen fragmentScreen5 = new FragmentScreen(equipmentOrdersFragment);
                navigateToScreen(fragmentScreen5);
                return;
            }
            case 7: {
                setOrigin(null);
                FragmentScreen fragmentScreen6 = new FragmentScreen(new TechCapabilityFragment());
                navigateToScreen(fragmentScreen6);
                return;
            }
            case 8: {
                setOrigin(null);
                SubscriptionServiceFragment subscriptionServiceFragment = new SubscriptionServiceFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putString("class_name", SubscriptionServiceFragment.class.getName());
                subscriptionServiceFragment.setArguments(bundle4);
                FragmentScreen fragmentScreen7 = new FragmentScreen(subscriptionServiceFragment);
                navigateToScreen(fragmentScreen7);
                return;
            }
            case 9: {
                setOrigin(null);
                FragmentScreen fragmentScreen8 = new FragmentScreen(new StatisticsFragment());
                navigateToScreen(fragmentScreen8);
                return;
            }
            case 10: {
                setOrigin(null);
                StatisticsMainFragment statisticsMainFragment = new StatisticsMainFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("class_name", StatisticsMainFragment.class.getName());
                statisticsMainFragment.setArguments(bundle5);
                FragmentScreen fragmentScreen9 = new FragmentScreen(statisticsMainFragment);
                navigateToScreen(fragmentScreen9);
                return;
            }
            case 11: {
                // Unlike the other cases, this one leaves the origin as it is and does not clear
                // the stack; the link is handed to navigateTo as an ActionScreen.
                String baseUrl = "https://sales-portal.example/";
                if (!JsonStringUtils.isEmpty("https://sales-portal.example/") && !JsonStringUtils.isEmpty("/")) {
                    baseUrl = "https://sales-portal.example";
                }
                UserContext registry = this.resultRegistry;
                String accessId;
                synchronized (registry.lock) {
                    accessId = registry.session;
                }
                // The access id is appended to the base address as the eissd_access_id query
                // parameter.
                String join = ParamJoiner.join(baseUrl, "/main/sale?eissd_access_id=", accessId);
                ActionScreen actionScreen = new ActionScreen(0, join);
                navigateTo(actionScreen);
                return;
            }
            case 12: {
                setOrigin(null);
                NotificationsFragment.Companion.getClass();
                NotificationsFragment notificationsFragment = new NotificationsFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("class_name", NotificationsFragment.class.getName());
                notificationsFragment.setArguments(bundle6);
                navigateToScreen(new FragmentScreen(notificationsFragment));
                return;
            }
            case 13: {
                setOrigin(null);
                HelpFragment.Companion.getClass();
                HelpFragment helpFragment = new HelpFragment();
                Bundle bundle7 = new Bundle();
                bundle7.putString("class_name", HelpFragment.class.getName());
                helpFragment.setArguments(bundle7);
                FragmentScreen fragmentScreen10 = new FragmentScreen(helpFragment);
                navigateToScreen(fragmentScreen10);
                return;
            }
            case 14: {
                setOrigin(null);
                SettingsFragment settingsFragment = new SettingsFragment();
                Bundle bundle8 = new Bundle();
                bundle8.putString("class_name", SettingsFragment.class.getName());
                settingsFragment.setArguments(bundle8);
                FragmentScreen fragmentScreen11 = new FragmentScreen(settingsFragment);
                navigateToScreen(fragmentScreen11);
                return;
            }
            default:
        }
    }

    /**
     * A section's screen by its class name, for the sections whose screens are not in the build
     * yet (each comes in with its own issue); it is created when the section opens.
     */
    public static BaseFragment fragment(String className) {
        // Uses the class's no-argument constructor. Any reflective failure, such as a missing
        // class or constructor, becomes an IllegalStateException whose message is the class name,
        // while a class that is not a BaseFragment throws ClassCastException.
        try {
            return (BaseFragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    public final void showDialog(AlertDialogFragment alertDialogFragment) {
        // The dialog is set on the command before dispatch; FragmentNavigator shows it under the
        // "MessageDialog" tag, replacing one shown earlier.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand();
        showDialogCommand.dialog = alertDialogFragment;
        executeCommands(showDialogCommand);
    }
}
