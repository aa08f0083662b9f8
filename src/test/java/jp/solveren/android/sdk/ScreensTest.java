/*
 * Inflates each SDK layout without a parent and checks, id by id, that every expected view exists
 * with exactly the expected class, plus a few labels, hints, tags and counts. Each test covers one
 * screen or a group of related layouts, and the portrait and landscape variants of the login and
 * live-menu screens go through the same assertions. The assertKind helper does the lookup and the
 * class check, failing with the id's entry name, while text reads a view's label as a String.
 */
package jp.solveren.android.sdk;

import static jp.solveren.android.sdk.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application, used as the inflater's context for every layout.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void login() {
        // Both orientation variants must declare the same ids with the same classes and labels, so
        // an id renamed in only one of them fails here.
        for (int layout : new int[] {R.layout.niconico_sdk_prefix_loginview, R.layout.niconico_sdk_prefix_loginview_landscape}) {
            View root = inflate(layout);
            // Classes are compared exactly, so a subclass of EditText at either id would fail this
            // check.
            assertKind(root, EditText.class, niconico_sdk_prefix_loginview_email_or_phone_number_form, niconico_sdk_prefix_loginview_password_form);
            assertKind(root, Button.class, niconico_sdk_prefix_loginview_login_button, niconico_sdk_prefix_loginview_create_niconico_account_button);
            assertKind(root, LinearLayout.class, niconico_sdk_prefix_loginview_all_layout, niconico_sdk_prefix_loginview_help_box, niconico_sdk_prefix_loginview_for_niconico_box);
            // getHint returns a CharSequence, so toString is needed for assertEquals to compare it
            // against a String.
            assertEquals("Password", root.<EditText>findViewById(niconico_sdk_prefix_loginview_password_form).getHint().toString());
            // Compares the button's label exactly, including case.
            assertEquals("Log in", text(root, niconico_sdk_prefix_loginview_login_button));
        }
    }

    @Test
    public void accountInfo() {
        View root = inflate(R.layout.niconico_sdk_prefix_accountinfoview);
        // The account info layout uses logoutview ids, and they are looked up under those names in
        // this layout.
        assertKind(root, TextView.class, niconico_sdk_prefix_logoutview_nickname_text_view, niconico_sdk_prefix_logoutview_niconico_id_text_view);
        assertKind(root, Button.class, niconico_sdk_prefix_logoutview_reload_user_info_button, niconico_sdk_prefix_logoutview_logout_button);
        assertKind(root, LinearLayout.class, niconico_sdk_prefix_logoutview_help_box, niconico_sdk_prefix_logoutview_about_niconico_box);
        // Only the logout label is compared; the reload button's text is not checked.
        assertEquals("Log out", text(root, niconico_sdk_prefix_logoutview_logout_button));
    }

    @Test
    public void about() {
        View root = inflate(R.layout.niconico_sdk_prefix_aboutniconicoview);
        // The common header is expected as a LinearLayout inside the about screen, found by its id
        // in this layout's tree.
        assertKind(root, LinearLayout.class, niconico_sdk_prefix_common_header, niconico_sdk_prefix_aboutniconicoview_license_box,
                niconico_sdk_prefix_aboutniconicoview_terms_of_service_box, niconico_sdk_prefix_aboutniconicoview_terms_of_posting_box);
        // Searching from the header view limits the lookup to its subtree, so the three buttons
        // must sit inside the header, not elsewhere in the screen.
        assertKind(root.findViewById(niconico_sdk_prefix_common_header), ImageButton.class,
                niconico_sdk_prefix_common_header_close_button, niconico_sdk_prefix_common_header_back_button, niconico_sdk_prefix_common_header_reload_button);
    }

    @Test
    public void accountCreation() {
        View root = inflate(R.layout.niconico_sdk_prefix_accountcreateview);
        assertKind(root, LinearLayout.class, niconico_sdk_prefix_accountcreateview_all_layout);
        // Only the outer frame is checked here; the step layouts below are inflated separately,
        // not as children of it.
        assertKind(root, FrameLayout.class, niconico_sdk_prefix_accountcreateview_contents_root);
        // The step header is a separate layout, inflated on its own, with one TextView per step.
        assertKind(inflate(R.layout.niconico_sdk_prefix_accountcreateview_step_header), TextView.class, niconico_sdk_prefix_accountcreateview_basic_information_step,
                niconico_sdk_prefix_accountcreateview_profile_step, niconico_sdk_prefix_accountcreateview_account_linkage_step);
        View basic = inflate(R.layout.niconico_sdk_prefix_accountcreatebasicinformationview);
        assertKind(basic, EditText.class, niconico_sdk_prefix_accountcreateview_email_form, niconico_sdk_prefix_accountcreateview_nickname_form);
        assertKind(basic, Button.class, niconico_sdk_prefix_accountcreateview_terms_of_service_button,
                niconico_sdk_prefix_accountcreateview_create_account_button, niconico_sdk_prefix_accountcreateview_cancel_button);
        assertEquals("Cancel", text(basic, niconico_sdk_prefix_accountcreateview_cancel_button));
        View profile = inflate(R.layout.niconico_sdk_prefix_accountcreateprofileview);
        assertKind(profile, TextView.class, niconico_sdk_prefix_accountcreateprofileview_user_id, niconico_sdk_prefix_accountcreateprofileview_mail_address);
        // Sex choices are ToggleButtons, while date of birth and country are plain Buttons, so
        // each id is checked against its own exact class.
        assertKind(profile, ToggleButton.class, niconico_sdk_prefix_accountcreateview_sex_male, niconico_sdk_prefix_accountcreateview_sex_female);
        assertKind(profile, Button.class, niconico_sdk_prefix_accountcreateview_date_of_birth, niconico_sdk_prefix_accountcreateview_country,
                niconico_sdk_prefix_accountcreateview_register_profile_button);
        assertKind(profile, Spinner.class, niconico_sdk_prefix_accountcreateview_prefecture);
        // The spinner must already hold 47 items right after inflation, the same count
        // ResourcesTest expects of the prefectures array.
        assertEquals(47, profile.<Spinner>findViewById(niconico_sdk_prefix_accountcreateview_prefecture).getCount());
        // findViewById also matches the view it is called on, so this passes when the WebView is
        // the layout's root carrying the id itself.
        assertKind(inflate(R.layout.niconico_sdk_prefix_accountcreateoauthview), WebView.class, niconico_sdk_prefix_accountcreateoauthview);
    }

    @Test
    public void liveCreation() {
        View root = inflate(R.layout.niconico_sdk_prefix_livecreateview);
        assertKind(root, LinearLayout.class, niconico_sdk_prefix_livecreateview_header, niconico_sdk_prefix_livecreateview_all_layout,
                niconico_sdk_prefix_user_setting_layout, nicoandroid_sdk_sns_share, niconico_sdk_prefix_live_create_edit_detail);
        assertKind(root, ImageButton.class, niconico_sdk_prefix_livecreateview_close_button);
        assertKind(root, TextView.class, text2, niconico_sdk_prefix_debug_mode_text_view, nicoandroid_sdk_user_name_view,
                nicoandroid_sdk_create_live_title_length_over_error, nicoandroid_sdk_create_live_title_invalid_characters_error,
                nicoandroid_sdk_create_live_camera_and_mic_label);
        // The header and the body each hold a create button, checked as separate ids.
        assertKind(root, Button.class, niconico_sdk_prefix_livecreateview_header_create_button, niconico_sdk_prefix_livecreateview_live_create_button);
        assertKind(root, ImageView.class, niconico_sdk_prefix_livecreateview_user_icon, niconico_sdk_prefix_live_edit_detail_arrow);
        assertKind(root, EditText.class, livenicoandroid_sdk_create_live_title_edit);
        assertKind(root, ToggleButton.class, nicoandroid_sdk_create_live_camera_toggle, nicoandroid_sdk_create_live_mic_toggle,
                live_create_view_twitter, live_create_view_facebook);
        // View.class here demands a plain View; any widget subclass at this id would fail.
        assertKind(root, View.class, niconico_sdk_prefix_livecreateview_share_button_under_bar);
        assertKind(root, FrameLayout.class, live_edit_detail_container);
        assertEquals("Start broadcast", text(root, niconico_sdk_prefix_livecreateview_live_create_button));
        View detail = inflate(R.layout.niconico_sdk_prefix_livedetailview);
        // Community icon and name ids appear both here and in the community item layout below,
        // each checked in its own tree.
        assertKind(detail, ImageView.class, niconico_sdk_prefix_live_create_community_icon, niconico_sdk_prefix_live_create_community_cursor);
        assertKind(detail, LinearLayout.class, niconico_sdk_prefix_live_create_community_select);
        assertKind(detail, TextView.class, niconico_sdk_prefix_live_create_community_name,
                nicoandroid_sdk_create_live_description_length_over_error, nicoandroid_sdk_create_live_description_invalid_characters_error);
        assertKind(detail, EditText.class, niconico_sdk_prefix_livedetailview_description);
        // Both settings must be exactly Switch, not ToggleButton as used for the camera and mic
        // toggles above.
        assertKind(detail, Switch.class, niconico_sdk_prefix_livecreateview_use_timeshift_switch, niconico_sdk_prefix_livecreateview_permitted_audience_switch);
        assertKind(detail, Button.class, niconico_sdk_prefix_live_create_start_button);
        // The community list layout is a bare ListView root, so its class is compared directly
        // instead of by id.
        assertSame(ListView.class, inflate(R.layout.niconico_sdk_prefix_livedetailview_community_list).getClass());
        View item = inflate(R.layout.niconico_sdk_prefix_livedetailview_community_item);
        assertKind(item, ImageView.class, niconico_sdk_prefix_live_create_community_icon);
        assertKind(item, TextView.class, niconico_sdk_prefix_live_create_community_name);
    }

    @Test
    public void liveMenu() {
        // Portrait and landscape menu layouts must share the full set of ids checked in this loop.
        for (int layout : new int[] {R.layout.niconico_sdk_prefix_livemenuview, R.layout.niconico_sdk_prefix_livemenuview_landscape}) {
            View root = inflate(layout);
            // camera_preview_box and camera_preview are both exactly FrameLayout; the SurfaceView
            // is checked separately under its own id.
            assertKind(root, FrameLayout.class, niconico_sdk_prefix_livemenuview_outside_area, niconico_sdk_prefix_livemenuview_control_frame,
                    niconico_sdk_prefix_livemenuview_camera_preview_box, niconico_sdk_prefix_livemenuview_camera_preview);
            assertKind(root, ViewFlipper.class, niconico_sdk_prefix_livemenuview_view_flipper);
            assertKind(root, LinearLayout.class, niconico_sdk_prefix_livemenuview_control_panel, niconico_sdk_prefix_livemenuview_preview_and_pause_close_box);
            assertKind(root, SurfaceView.class, niconico_sdk_prefix_livemenuview_camera_preview_surface_view);
            assertKind(root, ImageView.class, niconico_sdk_prefix_livemenuview_camera_off);
            assertKind(root, View.class, niconico_sdk_prefix_livemenuview_view_info);
            // The tag must equal the String normal; assertEquals compares with equals, so any
            // other tag or a null tag fails.
            assertEquals("normal", root.findViewById(niconico_sdk_prefix_livemenuview_view_info).getTag());
        }
        View cameraAndMic = inflate(R.layout.niconico_sdk_prefix_livemenuview_camera_and_mike_box);
        assertKind(cameraAndMic, LinearLayout.class, niconico_sdk_prefix_livemenuview_camera_mic_box, niconico_sdk_prefix_livemenuview_camera_toggle_box);
        assertKind(cameraAndMic, ToggleButton.class, niconico_sdk_prefix_livemenuview_camera_toggle, niconico_sdk_prefix_livemenuview_mic_toggle);
        View commentAndList = inflate(R.layout.niconico_sdk_prefix_livemenuview_comment_and_list);
        assertKind(commentAndList, LinearLayout.class, niconico_sdk_prefix_livemenuview_comment_and_list_box, niconico_sdk_prefix_livemenuview_comment_toggle_box);
        assertKind(commentAndList, ToggleButton.class, niconico_sdk_prefix_livemenuview_comment_toggle);
        assertKind(commentAndList, Button.class, niconico_sdk_prefix_livemenuview_comment_list_button);
        // Each comment list row must expose the comment, its number and vpos as TextViews.
        assertKind(inflate(R.layout.niconico_sdk_prefix_livemenuview_comment_list_box_row), TextView.class, niconico_sdk_prefix_livemenuview_comment_list_comment,
                niconico_sdk_prefix_livemenuview_comment_list_comment_number, niconico_sdk_prefix_livemenuview_comment_list_vpos);
        View commentList = inflate(R.layout.niconico_sdk_prefix_livemenuview_comment_list_view);
        assertKind(commentList, ImageButton.class, niconico_sdk_prefix_livemenuview_comment_back);
        assertKind(commentList, Button.class, niconico_sdk_prefix_livemenuview_comment_change);
        assertKind(commentList, TextView.class, niconico_sdk_prefix_livemenuview_comment_list_number, niconico_sdk_prefix_livemenuview_comment_list_time);
        assertKind(commentList, ListView.class, niconico_sdk_prefix_livemenuview_comment_list);
        // The control component layout exposes connection state and program id as TextViews.
        assertKind(inflate(R.layout.niconico_sdk_prefix_livemenuview_controll_component), TextView.class,
                niconico_sdk_prefix_livemenuview_connect_state, niconico_sdk_prefix_livemenuview_program_id);
        // The on-air bar layout's root is itself the TextView, so the inflated view is cast
        // directly; any other root class throws ClassCastException.
        assertEquals("On air", ((TextView) inflate(R.layout.niconico_sdk_prefix_livemenuview_onair_bar)).getText().toString());
        View pauseAndClose = inflate(R.layout.niconico_sdk_prefix_livemenuview_pause_and_close);
        assertKind(pauseAndClose, LinearLayout.class, niconico_sdk_prefix_livemenuview_play_and_pause_box);
        assertKind(pauseAndClose, ToggleButton.class, niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        assertKind(pauseAndClose, TextView.class, niconico_sdk_prefix_livemenuview_play_and_pause_text);
        assertKind(pauseAndClose, ImageButton.class, niconico_sdk_prefix_livemenuview_close_button);
        assertKind(inflate(R.layout.niconico_sdk_prefix_livemenuview_publish_bitrate_support_text), TextView.class,
                niconico_sdk_prefix_livemenuview_publish_bitrate_support_text);
        assertKind(inflate(R.layout.niconico_sdk_prefix_livemenuview_sliders), SeekBar.class, niconico_sdk_prefix_mic_gain_seekbar, niconico_sdk_prefix_publish_bitrate_seekbar);
        assertKind(inflate(R.layout.niconico_sdk_prefix_livemenuview_statistics), TextView.class, niconico_sdk_prefix_livemenuview_elapsed_time,
                niconico_sdk_prefix_livemenuview_watch_count, niconico_sdk_prefix_livemenuview_comment_count);
    }

    @Test
    public void sharedViews() {
        View header = inflate(R.layout.niconico_sdk_prefix_niconico_common_header);
        assertKind(header, LinearLayout.class, niconico_sdk_prefix_common_header_layout, niconico_sdk_prefix_common_header_left_button_layout,
                niconico_sdk_prefix_common_header_right_button_layout);
        // The same three header buttons as in the about screen, here checked on the standalone
        // header layout.
        assertKind(header, ImageButton.class, niconico_sdk_prefix_common_header_close_button, niconico_sdk_prefix_common_header_back_button,
                niconico_sdk_prefix_common_header_reload_button);
        // The loading and announce layouts use an id named like the layout itself, found on the
        // root or within it.
        assertKind(inflate(R.layout.niconico_sdk_prefix_loadingview), ProgressBar.class, niconico_sdk_prefix_loadingview);
        assertKind(inflate(R.layout.niconico_sdk_prefix_announceview), WebView.class, niconico_sdk_prefix_announceview);
        assertKind(inflate(R.layout.niconico_sdk_prefix_postloginoauthview), FrameLayout.class, niconico_sdk_prefix_postloginoauthview_contents_root);
        // main is checked only for its root class, with no ids.
        assertSame(LinearLayout.class, inflate(R.layout.main).getClass());
    }

    /**
     * Passing a null parent returns the layout's own root view rather than a parent it was
     * attached to, which the getClass checks above depend on.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * For each id, looks up the view under root and asserts its runtime class is the same object
     * as kind, so a subclass does not pass.
     */
    private static void assertKind(View root, Class<? extends View> kind, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            // A missing view maps to null, so absence fails as an assertion named after the id's
            // entry name instead of a NullPointerException.
            assertSame(root.getResources().getResourceEntryName(id), kind, view == null ? null : view.getClass());
        }
    }

    /**
     * Assumes the id exists and is a TextView or a subclass such as Button; a missing id throws
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }
}
