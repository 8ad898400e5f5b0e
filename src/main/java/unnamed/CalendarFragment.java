/*
 * Hosts the calendar screen: a toolbar, an add button and one child view chosen by folder id, fed
 * by a calendar loader and an event loader that are each built on first use. Folder selections
 * reach switchMasterView, which swaps the child in R.id.calendar_frame. Calendar selections reach
 * updateCalendars, which records the selected ids and reloads events for calendarModel. Loader
 * results come back through calendarCallback and eventCallback, which update the folder list held
 * by MainActivity or pass events to masterFragment. Most entry points first check isAdded, and
 * reloadMaster and setSelectedDay expect masterFragment to be set already.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.master.agenda.AgendaFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.days.SingleDayAgendaFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.days.ThreeDayAgendaFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.days.WeekDaysFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.month.CalendarMonthFragment;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CalendarFragment extends BasePermissionFragment implements CalendarListListener, DayDialog.DayDialogListener, AccountListener {
    /**
     * Built on first use by getCalendarLoader; read it through that getter so calendarCallback is
     * attached.
     */
    public CalendarLoader calendarLoader;
    /**
     * Built on first use by getEventLoader, which attaches eventCallback.
     */
    public EventLoader eventLoader;
    public Toolbar toolbar;
    public FrameLayout toolbarFrame;
    public ExtendedFloatingActionButton addButton;
    /**
     * Id of the folder whose view is shown. It starts at 0, so switchMasterView ignores a first id
     * of 0 unless refresh is set.
     */
    public long currentMasterId;
    /**
     * Long ids of the calendars whose events are loaded. updateCalendars compares incoming
     * calendars against it, and setSelectedDay empties it.
     */
    public List selectedCalendarIds = new ArrayList<>();
    /**
     * Child view currently in R.id.calendar_frame, set only by switchMasterView; null until a
     * folder is chosen.
     */
    public BaseCalendarFragment masterFragment;
    /**
     * Date model passed to every event load and, with each result, to masterFragment. changeRange
     * and setSelectedDay move it.
     */
    public final XwCalendarModel calendarModel = new XwCalendarModel();
    /**
     * Bundle key built from the class's simple name, written by create and read in onCreate.
     */
    public static final String LAUNCHING_ARGS_KEY = CalendarFragment.class.getSimpleName() + ".launching_args";

    public final Toolbar.OnMenuItemClickListener menuListener = item -> handleMenuItem(item);
    /**
     * Additions and removals report through onCalendarChanged with a null calendar, so the folder
     * list learns only whether the call succeeded (error == null).
     */
    public final CalendarLoaderListener calendarCallback = new CalendarApiListener() {
        @Override
        public void onCalendarAdded(XwCalendar calendar, XwApiError error) {
            onCalendarChanged(null, error);
        }

        @Override
        public void onCalendarsLoaded(List calendars, boolean hasMore, XwApiError error) {
            // Results that arrive after this fragment is detached are dropped.
            if (!CalendarFragment.this.isAdded()) return;
            FolderListFragment folder = ((MainActivity) activityContext).getFragmentNavigator().getFolderFragment();
            if (folder != null) folder.setFolders(calendars, hasMore);
        }

        @Override
        public void onCalendarChanged(XwCalendar calendar, XwApiError error) {
            if (!CalendarFragment.this.isAdded()) return;
            FolderListFragment folder = ((MainActivity) activityContext).getFragmentNavigator().getFolderFragment();
            if (folder != null) folder.notifyListener(false, error == null);
        }

        @Override
        public void onCalendarRemoved(long id, XwApiError error) {
            onCalendarChanged(null, error);
        }
    };
    public final CalendarEventCallback eventCallback = new EventApiListener() {
        @Override
        public void onEventsLoaded(List events, boolean force, Calendar cal, XwApiError error) {
            // Events are dropped unless both this fragment and the current child are attached.
            if (!CalendarFragment.this.isAdded() || masterFragment == null) return;
            if (!masterFragment.isAdded()) return;
            masterFragment.setSelectedDate(events, calendarModel, force, cal, error);
        }
    };

    /**
     * The two handled items return true, so the toolbar treats the click as consumed; other items
     * return false. menu_modules calls updateRightDrawer(false) only when the host is a
     * MainActivity.
     */
    private boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_modules:
                Context ctx = activityContext;
                if (ctx instanceof MainActivity) {
                    ((MainActivity) ctx).updateRightDrawer(false);
                }
                return true;
            case R.id.menu_focus:
                if (masterFragment != null) {
                    masterFragment.onCalendarReady();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Packs the arguments into the fragment's Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static CalendarFragment create(boolean dual, XwModuleArgs args, XwModule.Permissions perms) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        // The three arguments travel in the Bundle under IS_TABLET_KEY, PERMISSIONS_KEY and
        // LAUNCHING_ARGS_KEY.
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, dual);
        bundle.putParcelable(PERMISSIONS_KEY, perms);
        bundle.putParcelable(LAUNCHING_ARGS_KEY, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventSaved(long calendarId, long eventId, String instanceId) {
        // After a save, the child's target day is refocused through setSelectedDay, which also
        // clears the selection and starts the reload path.
        reloadMaster();
    }

    @Override
    public void setContentOffset(int offset) {
        // Ignored before the view exists or before a child is chosen.
        if (getView() == null || masterFragment == null) return;
        masterFragment.onPositionChanged(offset);
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Execution continues after navigateBack, so the menu and add button are still
        // refreshed.
        if (!permissions.canRead()) navigateBack();
        onPrepareOptionsMenu(toolbar.getMenu());
        addButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(FilterResult result) {
    }

    @Override
    public void loadUserAsync(XwUser user, boolean force) {
        super.loadUserAsync(user, force);
        FolderListFragment folder = ((MainActivity) activityContext).getFragmentNavigator().getFolderFragment();
        // 4L is the same module id that getModuleId returns.
        if (folder != null) folder.setModuleId(4L);
    }

    @Override
    public void onRemoveCalendar(long calendarId) {
        if (!isAdded()) return;
        // The loader reports the result to calendarCallback.onCalendarRemoved.
        getCalendarLoader().removeCalendar(calendarId, CalendarItemType.EVENT);
    }

    @Override
    public void onSetupFragment(FragmentManager fm, int container) {
        // The list fragment receives currentMasterId as a string and takes this fragment as its
        // account listener.
        FolderListFragment folder = CalendarListFragment.newInstance(isTablet, String.valueOf(currentMasterId));
        folder.setAccountListener(this);
        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(container, folder, folder.getClass().getName());
        tx.setReorderingAllowed(true);
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state.
        tx.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        Bundle args = getArguments();
        if (args != null) {
            XwModuleArgs mArgs = args.getParcelable(LAUNCHING_ARGS_KEY);
        }
    }

    @Override
    public long getModuleId() {
        // Same module id 4L that loadUserAsync hands to the folder list.
        return 4L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        // onViewCreated, onPermissionsChanged and setFabExtended use the three cached views and
        // expect onCreateView to have run first.
        View view = inflater.inflate(R.layout.fragment_calendar, parent, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarFrame = view.findViewById(R.id.toolbar_frame);
        addButton = view.findViewById(R.id.btn_add);
        return view;
    }

    public void showDayDialog(XwCalendarModel.Day day, int x, int y, int width) {
        // The dialog goes into the parent's R.id.view_container_master and onto the back stack
        // under its class name, so Back removes it. This fragment receives its DayDialogListener
        // callbacks.
        DayDialog dialog = DayDialog.newInstance(isTablet, day, x, y, width);
        dialog.setListener(this);
        String dlgTag = dialog.getClass().getName();
        FragmentTransaction tx = getParentFragmentManager().beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.add(R.id.view_container_master, dialog, dialog.getClass().getName());
        tx.addToBackStack(dlgTag);
        tx.setReorderingAllowed(true);
        tx.commitAllowingStateLoss();
    }

    public void setFabExtended(boolean extend) {
        // Calls shrink or extend only when the state would change; for example,
        // setFabExtended(true) on an already extended button does nothing.
        if (!extend && addButton.isExtended()) {
            addButton.shrink();
        } else if (extend && !addButton.isExtended()) {
            addButton.extend();
        }
    }

    public final CalendarLoader getCalendarLoader() {
        // The first call builds the loader with activityContext and attaches calendarCallback;
        // later calls reuse it.
        if (calendarLoader != null) return calendarLoader;
        calendarLoader = new CalendarLoader(activityContext);
        calendarLoader.setListener(calendarCallback);
        return calendarLoader;
    }

    @Override
    public void onAddCalendar(String name) {
        if (!isAdded()) return;
        getCalendarLoader().addCalendar(name, CalendarItemType.EVENT);
    }

    public final EventLoader getEventLoader() {
        // Follows the same pattern as getCalendarLoader, with eventCallback attached.
        if (eventLoader != null) return eventLoader;
        eventLoader = new EventLoader(activityContext);
        eventLoader.setListener(eventCallback);
        return eventLoader;
    }

    @Override
    public void onRenameCalendar(long calendarId, String name) {
        if (!isAdded()) return;
        getCalendarLoader().renameCalendar(calendarId, name, CalendarItemType.EVENT);
    }

    public Long[] getSelectedCalendarIdArray() {
        // With a zero-length array, toArray allocates one of the list's size.
        return (Long[]) selectedCalendarIds.toArray(new Long[0]);
    }

    /**
     * Today's highlight in the day headers is drawn half transparent on the dark theme.
     */
    public boolean isHighlightTranslucent() {
        // requireActivity throws when the fragment is detached; any host that is not a
        // BaseXwActivity gets false.
        return requireActivity() instanceof BaseXwActivity && ((BaseXwActivity) requireActivity()).isDarkMode();
    }

    public FrameLayout getToolbarFrame() {
        return toolbarFrame;
    }

    @Override
    public void onCalendarsSelected(List calendars, boolean force, boolean needsRefresh) {
        if (!isAdded()) return;
        updateCalendars(calendars, force, needsRefresh);
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    public void reloadMaster() {
        // Needs masterFragment to be set; the child's target day becomes the focused day again.
        XwCalendarModel.Day day = masterFragment.getTargetDay();
        setSelectedDay(day);
    }

    public void syncUserToModel() {
        XwUser user = BaseApplication.getCurrentUser();
        FolderListFragment folder = ((MainActivity) activityContext).getFragmentNavigator().getFolderFragment();
        // Passes the current user on only when both the user and the folder fragment exist.
        if (user != null && folder != null) folder.onUserLoaded(user);
    }

    public final void onFabClicked(View v) {
        if (masterFragment != null) {
            // The add button only resets the child view's day.
            masterFragment.resetDay();
        }
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    public final void updateCalendars(List models, boolean force, boolean needsRefresh) {
        if (!isAdded()) return;
        // Returns without touching selectedCalendarIds when no child is attached, so a later call
        // still sees the difference.
        if (masterFragment == null || !masterFragment.isAdded()) return;
        // The selection counts as changed when the counts differ or any incoming id is missing.
        // For example, selected {1, 2} with calendars 1 and 3 gives equal counts, but 3 is
        // missing, so events reload. An empty selection with an empty list counts as unchanged and
        // loads nothing.
        boolean changed = selectedCalendarIds.size() != models.size();
        Iterator it = models.iterator();
        while (it.hasNext()) {
            XwCalendar cal = (XwCalendar) it.next();
            if (!selectedCalendarIds.contains(Long.valueOf(cal.getId()))) {
                changed = true;
            }
        }
        if (changed) {
            // The child is notified before the id list is rebuilt and before the forced event
            // reload for the new ids starts.
            masterFragment.onCalendarUpdated();
            selectedCalendarIds.clear();
            Iterator it2 = models.iterator();
            while (it2.hasNext()) {
                XwCalendar cal = (XwCalendar) it2.next();
                selectedCalendarIds.add(Long.valueOf(cal.getId()));
            }
            getEventLoader().loadEvents(true, getSelectedCalendarIdArray(), calendarModel);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    public void changeRange(int months) {
        // The model is shifted first so that the forced reload asks for events in the new range.
        calendarModel.shiftMonths(months);
        getEventLoader().loadEvents(true, (Long[]) selectedCalendarIds.toArray(new Long[0]), calendarModel);
    }

    public void setSelectedDay(XwCalendarModel.Day day) {
        // Needs masterFragment to be set, for its day timestamp.
        calendarModel.focusDay(day, masterFragment.getDayTimestamp());
        // The loaded events no longer cover the focused range, so the selection reloads them.
        selectedCalendarIds.clear();
        // With the selection emptied, the next updateCalendars call with a non-empty list sees a
        // count difference and reloads.
        syncUserToModel();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows the calendar menu group. onViewCreated calls this after inflation, and
        // onPermissionsChanged calls it again.
        menu.setGroupVisible(R.id.menu_calendar, true);
    }

    public final void switchMasterView(long id, boolean force, boolean refresh, XwCalendarModel.Day day) {
        if (!isAdded()) return;
        // Picking the folder already shown does nothing unless refresh is set.
        if (id == currentMasterId && !refresh) return;
        currentMasterId = id;
        // Reserved folder ids near Long.MAX_VALUE select the view mode; any other id shows the month view
        if (id == 9223372036854775806L) {
            masterFragment = AgendaFragment.newInstance(isTablet, day);
        } else if (id == 9223372036854775805L) {
            masterFragment = SingleDayAgendaFragment.newInstance(isTablet, day);
        } else if (id == 9223372036854775804L) {
            masterFragment = ThreeDayAgendaFragment.newInstance(isTablet, day);
        } else if (id == 9223372036854775803L) {
            masterFragment = WeekDaysFragment.newInstance(isTablet, day);
        } else {
            // Only the month view is built without the day.
            masterFragment = CalendarMonthFragment.newInstance(isTablet);
        }
        // The child goes through this fragment's child manager, while the dialog and detail
        // screens go through the parent manager.
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        BaseCalendarFragment master = masterFragment;
        tx.replace(R.id.calendar_frame, master, master.getClass().getName());
        tx.setReorderingAllowed(true);
        tx.commitAllowingStateLoss();
        // A new child always starts with the add button extended.
        setFabExtended(true);
    }

    public void onDayClicked(XwCalendarModel.Day day, int sec, View view) {
        FolderListFragment folder = ((MainActivity) activityContext).getFragmentNavigator().getFolderFragment();
        // Only a CalendarListFragment is updated, so its selected id matches the id that
        // switchMasterView maps to AgendaFragment below.
        if (folder instanceof CalendarListFragment) {
            ((CalendarListFragment) folder).setCalendarId(9223372036854775806L);
        }
        // refresh is false, so a click while that view is already shown does not rebuild it with
        // the new day.
        switchMasterView(9223372036854775806L, true, false, day);
    }

    public void openEventDetail(XwCalendarEvent event, int index, View view) {
        // The detail receives the event's ids, the index and the current permissions, and reports
        // event changes to masterFragment.
        CalendarDetailFragment detail = CalendarDetailFragment.newInstance(isTablet, event.getBaseId(), event.getId(), event.getUniqueKey(), index, getPermissions());
        detail.setEventListener(masterFragment);
        // Fade transitions are set only when a source view is given.
        if (view != null) {
            detail.setEnterTransition(new FadeTransitionSet());
            detail.setSharedElementEnterTransition(new FadeTransitionSet());
        }
        String dlgTag = detail.getClass().getName();
        FragmentTransaction tx = getParentFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
        if (view != null) {
            View indicator = view.findViewById(R.id.indicator);
            // The indicator is shared under its own transition name only when the view contains
            // R.id.indicator.
            if (indicator != null) tx.addSharedElement(indicator, indicator.getTransitionName());
        }
        tx.add(R.id.view_container_master, detail, detail.getClass().getName());
        tx.addToBackStack(dlgTag);
        tx.setReorderingAllowed(true);
        tx.commitAllowingStateLoss();
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onReloadCalendars(boolean enabled) {
        getCalendarLoader().loadCalendars(enabled, 1);
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Once the menu is attached, the current user is also pushed to the folder list.
        syncUserToModel();
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
        // The menu must be inflated before onPrepareOptionsMenu can show its group.
        toolbar.inflateMenu(R.menu.options_menu_calendar);
        toolbar.setOnMenuItemClickListener(menuListener);
        if (shouldTintToolbar()) {
            // colorCalendar is resolved against the activity's theme.
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCalendar, activityContext.getTheme()));
        }
        onPrepareOptionsMenu(toolbar.getMenu());
        addButton.extend();
        addButton.setOnClickListener(v -> onFabClicked(v));
    }

    @Override
    public void onAccountStateChanged(IXwAccount account, boolean active) {
    }

    @Override
    public void onFolderListChanged(boolean refreshFolders) {
        // A folder list change reloads calendars and passes refreshFolders as the loader's first
        // argument.
        onReloadCalendars(refreshFolders);
    }

    @Override
    public void onFolderSelected(IXwFolder folder, boolean force, boolean refresh) {
        if (!isAdded()) return;
        // No day is passed, so day-based views are built with a null day.
        switchMasterView(folder.getId(), force, refresh, null);
    }
}
