/*
 * Applies a batch of navigation commands to the host activity's fragment manager, one command at a
 * time in array order. Forward and Replace either start an activity, when the screen supplies an
 * intent, or swap a fragment into the container. Back and BackTo pop entries, or finish the
 * activity once nothing is left, and ShowDialogCommand shows a dialog. Each push and pop is
 * matched by an update to screenTitles, and command types not matched here are skipped.
 */
package app.navigation;

import app.ui.ApplicationInteractor;
import app.ui.BaseActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.R;

import commands.Back;
import commands.BackTo;
import commands.Command;
import commands.Forward;
import commands.Replace;
import navigator.Navigator;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs router commands against the container R.id.container. screenTitles mirrors the back
 * stack entry names, so Back and BackTo can be resolved before the queued pops run.
 */
public class FragmentNavigator implements Navigator {
    public final FragmentManager        fragmentManager;
    public final int                    containerId;
    public final BaseActivity           activity;
    /**
     * Read by BackStackListener, which does nothing while this is null; this class never assigns
     * it.
     */
    public ApplicationInteractor        pendingResult;
    public LinkedList<String>           screenTitles;

    public FragmentNavigator(BaseActivity baseActivity) {
        FragmentManager manager = baseActivity.getSupportFragmentManager();
        this.activity = baseActivity;
        this.fragmentManager = manager;
        this.containerId = R.id.container;
    }

    @Override
    public void execute(Command[] commands) {
        // Rebuilt on every call, bottom entry first, so entries pushed or popped elsewhere between
        // batches are reflected.
        this.screenTitles = new LinkedList<>();
        FragmentManager manager = this.fragmentManager;
        int backStackCount = manager.getBackStackEntryCount();

        for (int i = 0; i < backStackCount; i++) {
            this.screenTitles.add(manager.getBackStackEntryAt(i).getName());
        }

        int length = commands.length;
        int index = 0;
        while (index < length) {
            Command command = commands[index];
            boolean isForward = command instanceof Forward;
            BaseActivity baseActivity = this.activity;
            int containerId = this.containerId;
            if (isForward) {
                final BaseScreen screen = ((Forward) command).screen;
                Intent intent = screen.createIntent(baseActivity);
                if (intent != null) {
                    try {
                        // A missing target activity is swallowed, so the command does nothing and
                        // the batch continues.
                        baseActivity.startActivity(intent, null);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    final Fragment fragment = screen.createFragment();
                    if (fragment != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        manager.findFragmentById(containerId);
                        // The new fragment replaces whatever the container holds and is recorded
                        // under screenKey, which later BackTo commands match against.
                        transaction.replace(containerId, fragment, null);
                        transaction.addToBackStack((String) screen.screenKey);
                        transaction.commit();
                        this.screenTitles.add((String) screen.screenKey);
                    } else {
                        // A screen with neither an intent nor a fragment aborts the rest of the
                        // batch; transactions already committed by earlier commands stay queued.
                        throw new RuntimeException("Can't create a screen: " + ((String) screen.screenKey));
                    }
                }
            } else if (command instanceof Replace) {
                BaseScreen baseScreen = ((Replace) command).screen;
                Intent intent = baseScreen.createIntent(baseActivity);
                if (intent != null) {
                    try {
                        baseActivity.startActivity(intent, null);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // The current activity finishes even when the start above failed.
                    baseActivity.finish();
                } else {
                    final Fragment fragment = baseScreen.createFragment();
                    if (fragment != null) {
                        // With entries present, the top one is popped and the new screen is pushed
                        // in its place, so depth is unchanged: titles [A, B] become [A, C].
                        if (this.screenTitles.size() > 0) {
                            manager.popBackStack(null, 0);
                            this.screenTitles.remove(this.screenTitles.size() - 1);
                            FragmentTransaction transaction = manager.beginTransaction();
                            manager.findFragmentById(containerId);
                            transaction.replace(containerId, fragment, null);
                            transaction.addToBackStack((String) baseScreen.screenKey);
                            transaction.commit();
                            this.screenTitles.add((String) baseScreen.screenKey);
                        } else {
                            // On an empty stack the fragment goes in without a back stack entry,
                            // so it becomes the root and a later Back finishes the activity.
                            FragmentTransaction transaction = manager.beginTransaction();
                            manager.findFragmentById(containerId);
                            transaction.replace(containerId, fragment, null);
                            transaction.commit();
                        }
                    } else {
                        throw new RuntimeException("Can't create a screen: " + ((String) baseScreen.screenKey));
                    }
                }
            } else if (command instanceof BackTo) {
                BaseScreen targetScreen = ((BackTo) command).screen;
                if (targetScreen == null) {
                    // A null target pops every entry, the bottom one included.
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    this.screenTitles.clear();
                } else {
                    String str = (String) targetScreen.screenKey;
                    int indexOf = this.screenTitles.indexOf(str);
                    int size = this.screenTitles.size();
                    if (indexOf != -1) {
                        // Drops the titles above the first match: for [A, B, C, D] and target B,
                        // indexOf is 1 and size is 4, so the loop runs for i = 1 and 2 and leaves
                        // [A, B].
                        for (int i = 1; i < size - indexOf; i++) {
                            this.screenTitles.remove(this.screenTitles.size() - 1);
                        }
                        // Flag 0 keeps the named entry itself and pops only those above it.
                        manager.popBackStack(str, 0);
                    } else {
                        // An unknown target behaves like a null one, and the whole stack is
                        // cleared.
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        this.screenTitles.clear();
                    }
                }
            } else if (command instanceof Back) {
                // Back pops one entry while any remain; with none left, the activity is closed.
                if (this.screenTitles.size() > 0) {
                    manager.popBackStack(null, 0);
                    this.screenTitles.remove(this.screenTitles.size() - 1);
                } else {
                    baseActivity.finish();
                }
            } else if (command instanceof ShowDialogCommand) {
                ShowDialogCommand showDialogCommand = (ShowDialogCommand) command;
                showDialogCommand.getClass();
                Fragment existingDialog = manager.findFragmentByTag("MessageDialog");
                FragmentTransaction transaction = manager.beginTransaction();
                // Removing the earlier dialog in the same transaction means a new one replaces,
                // rather than stacks on, a dialog shown through this path.
                if (existingDialog != null) {
                    transaction.remove(existingDialog);
                }
                // DialogFragment.show adds the dialog under the tag and commits this transaction,
                // the removal included.
                showDialogCommand.dialog.show(transaction, "MessageDialog");
            }
            index++;
        }
    }
}
