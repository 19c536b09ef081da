/*
 * Holds only static final int fields, each read once from the like-named R.id field when the class
 * initializes; there are no methods and no mutable state. The fields are listed in code-point
 * order of their names: capitals first, then the underscore, then lowercase letters. That order
 * shows where to look for an id or where to add a new one.
 */
package app.di;

import kr.co.dratezo.topgay2.R;

/**
 * Each field copies the R.id value of the same name, so code can use ViewIds.X in place of R.id.X.
 * Renaming or removing an id in the resources
 * stops this class from compiling until the matching line is changed, because every initializer
 * names R.id.X directly.
 */
public final class ViewIds {
    /**
     * The all-capital names open the list because capital letters sort below every lowercase
     * letter. If R.id.ALT is a compile-time constant, ALT is one too: it can be a switch case
     * label, and javac copies its value into the code that reads it, so that code must be
     * recompiled when the id numbers change. If it is not a constant, ALT is assigned in the
     * static initializer, and the first read of any field here runs that initializer.
     */
    public static final int ALT = R.id.ALT;
    /**
     * Because these are static finals set during class initialization, the JVM's
     * class-initialization locking makes every thread that reads CTRL or any other field see the
     * assigned value, with no further synchronization.
     */
    public static final int CTRL = R.id.CTRL;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int META = R.id.META;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;
    /**
     * action0 comes before action_bar because the digit '0' sorts below '_'. For the same reason
     * action_text comes before actions, since '_' is below 's'. Names that share a prefix are
     * ordered by this rule throughout the class.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_share = R.id.action_share;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * A field's name must match the R.id name in its initializer. The compiler checks only that
     * R.id.add exists, so a mistyped line such as add = R.id.all would still compile and quietly
     * give ViewIds.add another id's number.
     */
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int alertTitle = R.id.alertTitle;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int automatic = R.id.automatic;
    public static final int barrier = R.id.barrier;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    /**
     * The btn entries keep their source spelling exactly, capitals included, as in btnTEST.
     * btnTEST sorts before btnVerificationCodeCheck because 'T' is below 'V', and the whole btn
     * block comes before buttonPanel because "btn" is below "but".
     */
    public static final int btnAccept = R.id.btnAccept;
    public static final int btnAddRandomFriend = R.id.btnAddRandomFriend;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnCancelRandomFriend = R.id.btnCancelRandomFriend;
    public static final int btnFindPassword = R.id.btnFindPassword;
    public static final int btnForgotPasswordCodeAndPasswordCheck = R.id.btnForgotPasswordCodeAndPasswordCheck;
    public static final int btnForgotPasswordUsername = R.id.btnForgotPasswordUsername;
    public static final int btnFriendVideoCall = R.id.btnFriendVideoCall;
    public static final int btnSendMsg = R.id.btnSendMsg;
    public static final int btnSignIn = R.id.btnSignIn;
    public static final int btnSignUp = R.id.btnSignUp;
    public static final int btnTEST = R.id.btnTEST;
    public static final int btnVerificationCodeCheck = R.id.btnVerificationCodeCheck;
    public static final int btnVerificationCodeResend = R.id.btnVerificationCodeResend;
    public static final int buttonPanel = R.id.buttonPanel;
    /**
     * buttonPanel comes before button_call_disconnect because 'P' sorts below '_'. The four
     * button_call_ names then order on their last words: disconnect, switch_camera, toggle_mic,
     * toggle_video.
     */
    public static final int button_call_disconnect = R.id.button_call_disconnect;
    public static final int button_call_switch_camera = R.id.button_call_switch_camera;
    public static final int button_call_toggle_mic = R.id.button_call_toggle_mic;
    public static final int button_call_toggle_video = R.id.button_call_toggle_video;
    public static final int buttons_call_container = R.id.buttons_call_container;
    public static final int cancel_action = R.id.cancel_action;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int chains = R.id.chains;
    public static final int checkbox = R.id.checkbox;
    public static final int checkboxPrivacyPolicy = R.id.checkboxPrivacyPolicy;
    public static final int checkboxTermsAndConditions = R.id.checkboxTermsAndConditions;
    public static final int chronometer = R.id.chronometer;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    /**
     * Removing an id used here breaks compilation of this line and of any source that names the
     * ViewIds field. If the value is a compile-time constant, classes compiled earlier keep the
     * inlined old number until they are rebuilt, so a partial rebuild can leave stale ids behind.
     */
    public static final int confirm_account_button = R.id.confirm_account_button;
    public static final int confirm_account_message1 = R.id.confirm_account_message1;
    public static final int confirm_account_message2 = R.id.confirm_account_message2;
    public static final int confirm_account_title = R.id.confirm_account_title;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int dark = R.id.dark;
    public static final int dataBinding = R.id.dataBinding;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int dimensions = R.id.dimensions;
    public static final int direct = R.id.direct;
    public static final int disableHome = R.id.disableHome;
    /**
     * drawerlayoutMain closes the d names and edit_query follows it. edit_query comes before every
     * edtxt entry because, at the third character, 'i' is below 't'.
     */
    public static final int drawerlayoutMain = R.id.drawerlayoutMain;
    public static final int edit_query = R.id.edit_query;
    public static final int edtxtForgotPasswordCodeCheck = R.id.edtxtForgotPasswordCodeCheck;
    public static final int edtxtForgotPasswordNewPassword = R.id.edtxtForgotPasswordNewPassword;
    public static final int edtxtForgotPasswordUsername = R.id.edtxtForgotPasswordUsername;
    public static final int edtxtPassword = R.id.edtxtPassword;
    public static final int edtxtPopupGreeting = R.id.edtxtPopupGreeting;
    public static final int edtxtPopupNickname = R.id.edtxtPopupNickname;
    public static final int edtxtSendMsg = R.id.edtxtSendMsg;
    public static final int edtxtSignupEmail = R.id.edtxtSignupEmail;
    public static final int edtxtSignupGreeting = R.id.edtxtSignupGreeting;
    /**
     * Within the edtxt group, edtxtSignupID comes before edtxtSignupNickname because 'I' is below
     * 'N'. Likewise edtxtSignupPassword comes before edtxtSignupPasswordCheck, because a name that
     * is an exact prefix of another sorts first.
     */
    public static final int edtxtSignupID = R.id.edtxtSignupID;
    public static final int edtxtSignupNickname = R.id.edtxtSignupNickname;
    public static final int edtxtSignupPassword = R.id.edtxtSignupPassword;
    public static final int edtxtSignupPasswordCheck = R.id.edtxtSignupPasswordCheck;
    public static final int edtxtUsername = R.id.edtxtUsername;
    public static final int edtxtVerificationCodeCheck = R.id.edtxtVerificationCodeCheck;
    /**
     * The ef_ block follows the edtxt block because "ef" is above "ed". email_login_form follows
     * the ef_ block because 'f' is below 'm'.
     */
    public static final int ef_imagepicker_fragment_placeholder = R.id.ef_imagepicker_fragment_placeholder;
    public static final int ef_item_file_type_indicator = R.id.ef_item_file_type_indicator;
    public static final int ef_snackbar = R.id.ef_snackbar;
    public static final int ef_snackbar_btn_action = R.id.ef_snackbar_btn_action;
    public static final int ef_snackbar_txt_bottom_caption = R.id.ef_snackbar_txt_bottom_caption;
    public static final int email_login_form = R.id.email_login_form;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    /**
     * expand_activities_button comes before expanded_menu because, after the shared "expand", '_'
     * sorts below 'e'.
     */
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    /**
     * fill, fill_horizontal, fill_vertical and filled show the general rule: the bare prefix sorts
     * first, and '_' is below 'e', so filled comes last of the four.
     */
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int fixed = R.id.fixed;
    public static final int flagView = R.id.flagView;
    public static final int force_change_password_button = R.id.force_change_password_button;
    public static final int force_change_password_form = R.id.force_change_password_form;
    public static final int force_change_password_message = R.id.force_change_password_message;
    public static final int force_change_password_title = R.id.force_change_password_title;
    public static final int force_change_password_view = R.id.force_change_password_view;
    public static final int forever = R.id.forever;
    public static final int fullscreen_video_view = R.id.fullscreen_video_view;
    public static final int ghost_view = R.id.ghost_view;
    /**
     * Each field is a plain int, with no type that marks it as an id. The compiler therefore
     * accepts glide_custom_view_target_tag or any other field anywhere an int fits. Only the code
     * that reads a field decides what it is used for.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int gone = R.id.gone;
    /**
     * group_divider comes before groups because '_' sorts below 's'.
     */
    public static final int group_divider = R.id.group_divider;
    public static final int groups = R.id.groups;
    public static final int hardware = R.id.hardware;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    /**
     * image and image_view come before imgAcceptRequest because "ima" is below "img".
     */
    public static final int image = R.id.image;
    public static final int image_view = R.id.image_view;
    public static final int imgAcceptRequest = R.id.imgAcceptRequest;
    public static final int imgAppVersionNew = R.id.imgAppVersionNew;
    public static final int imgCallingUserIcon = R.id.imgCallingUserIcon;
    public static final int imgChatArrow = R.id.imgChatArrow;
    public static final int imgChatFriendCallLogIcon = R.id.imgChatFriendCallLogIcon;
    public static final int imgChatFriendUserIcon = R.id.imgChatFriendUserIcon;
    public static final int imgChatHistoryUserIcon = R.id.imgChatHistoryUserIcon;
    public static final int imgChatIcon = R.id.imgChatIcon;
    public static final int imgChatLikes = R.id.imgChatLikes;
    public static final int imgClosePopup = R.id.imgClosePopup;
    public static final int imgDeleteAllChat = R.id.imgDeleteAllChat;
    public static final int imgDeleteFromServer = R.id.imgDeleteFromServer;
    public static final int imgDeletePersonalChat = R.id.imgDeletePersonalChat;
    public static final int imgDeleteThisChatHistory = R.id.imgDeleteThisChatHistory;
    public static final int imgDenyRequest = R.id.imgDenyRequest;
    public static final int imgEditUserInfo = R.id.imgEditUserInfo;
    public static final int imgFriendProfile = R.id.imgFriendProfile;
    public static final int imgFriendProfilePic = R.id.imgFriendProfilePic;
    public static final int imgIcon = R.id.imgIcon;
    /**
     * imgLikedPersonIcon comes before imgLikes because, after "imgLike", 'd' is below 's'. Keep
     * that letter-by-letter comparison in mind when adding to this long img block.
     */
    public static final int imgLikedPersonIcon = R.id.imgLikedPersonIcon;
    public static final int imgLikes = R.id.imgLikes;
    public static final int imgLineEnd = R.id.imgLineEnd;
    public static final int imgLineStart = R.id.imgLineStart;
    public static final int imgProfileIcon = R.id.imgProfileIcon;
    public static final int imgProfileShadow = R.id.imgProfileShadow;
    public static final int imgRandomUserIcon = R.id.imgRandomUserIcon;
    public static final int imgReportUser = R.id.imgReportUser;
    public static final int imgRequestFriend = R.id.imgRequestFriend;
    public static final int imgSearchRandomFriend = R.id.imgSearchRandomFriend;
    public static final int imgUploadToServer = R.id.imgUploadToServer;
    public static final int imgUserLikes = R.id.imgUserLikes;
    public static final int info = R.id.info;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int labeled = R.id.labeled;
    public static final int large = R.id.large;
    public static final int largeLabel = R.id.largeLabel;
    /**
     * All the camel-case layout names, from layoutBtnChat to layoutRecommendFriendOkay, come
     * before the layout_ names because every capital letter sorts below '_'.
     */
    public static final int layoutBtnChat = R.id.layoutBtnChat;
    public static final int layoutChat = R.id.layoutChat;
    public static final int layoutChatFriendUserNameMsg = R.id.layoutChatFriendUserNameMsg;
    public static final int layoutChoiceRequest = R.id.layoutChoiceRequest;
    public static final int layoutFriendItem = R.id.layoutFriendItem;
    public static final int layoutFriendItemHeader = R.id.layoutFriendItemHeader;
    public static final int layoutGreeting = R.id.layoutGreeting;
    public static final int layoutNickname = R.id.layoutNickname;
    public static final int layoutRadiogroupGender = R.id.layoutRadiogroupGender;
    public static final int layoutRadiogroupLocale = R.id.layoutRadiogroupLocale;
    public static final int layoutRandomFriendBottom = R.id.layoutRandomFriendBottom;
    public static final int layoutRecommendFriend = R.id.layoutRecommendFriend;
    public static final int layoutRecommendFriendCancel = R.id.layoutRecommendFriendCancel;
    public static final int layoutRecommendFriendOkay = R.id.layoutRecommendFriendOkay;
    /**
     * Within the underscore group, capitalised names come first: layout_Webview precedes
     * layout_deleteAll because 'W' is below 'd'.
     */
    public static final int layout_ChatHistoryUserProfile = R.id.layout_ChatHistoryUserProfile;
    public static final int layout_Request_videoChat = R.id.layout_Request_videoChat;
    public static final int layout_Webview = R.id.layout_Webview;
    public static final int layout_deleteAll = R.id.layout_deleteAll;
    public static final int layout_txtFriendChatCallLogStartTime = R.id.layout_txtFriendChatCallLogStartTime;
    public static final int layout_txtFriendChatStartTime = R.id.layout_txtFriendChatStartTime;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    /**
     * listMode comes before list_item because 'M' sorts below '_'. literal then follows because
     * "lis" is below "lit".
     */
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int literal = R.id.literal;
    public static final int login_form = R.id.login_form;
    /**
     * lottieWait comes before lottie_layer_name because 'W' is below '_'. A new lottie name that
     * starts with a capital letter belongs before this underscore entry.
     */
    public static final int lottieDoor = R.id.lottieDoor;
    public static final int lottieHeart = R.id.lottieHeart;
    public static final int lottieLogin = R.id.lottieLogin;
    public static final int lottieSplash = R.id.lottieSplash;
    public static final int lottieWait = R.id.lottieWait;
    public static final int lottie_layer_name = R.id.lottie_layer_name;
    /**
     * The four mRecyclerView names come before main because 'R' sorts below 'a'. Their
     * initializers must name R.id with this exact mixed-case spelling.
     */
    public static final int mRecyclerViewChatHistory = R.id.mRecyclerViewChatHistory;
    public static final int mRecyclerViewChatWithFriend = R.id.mRecyclerViewChatWithFriend;
    public static final int mRecyclerViewFavorite = R.id.mRecyclerViewFavorite;
    public static final int mRecyclerViewFriendList = R.id.mRecyclerViewFriendList;
    public static final int main = R.id.main;
    public static final int masked = R.id.masked;
    /**
     * The md_ block follows masked because "ma" is below "md". media_actions comes after the whole
     * md_ block because 'd' is below 'e'.
     */
    public static final int md_button_layout = R.id.md_button_layout;
    public static final int md_button_negative = R.id.md_button_negative;
    public static final int md_button_neutral = R.id.md_button_neutral;
    public static final int md_button_positive = R.id.md_button_positive;
    public static final int md_checkbox_prompt = R.id.md_checkbox_prompt;
    public static final int md_content_layout = R.id.md_content_layout;
    public static final int md_control = R.id.md_control;
    public static final int md_icon_title = R.id.md_icon_title;
    public static final int md_recyclerview_content = R.id.md_recyclerview_content;
    public static final int md_root = R.id.md_root;
    public static final int md_scrollview_content = R.id.md_scrollview_content;
    public static final int md_scrollview_frame_content = R.id.md_scrollview_frame_content;
    public static final int md_text_message = R.id.md_text_message;
    public static final int md_text_title = R.id.md_text_title;
    public static final int md_title = R.id.md_title;
    public static final int md_title_layout = R.id.md_title_layout;
    public static final int media_actions = R.id.media_actions;
    public static final int menu_camera = R.id.menu_camera;
    public static final int menu_done = R.id.menu_done;
    public static final int message = R.id.message;
    /**
     * The mfa_ names follow message because "me" is below "mf". Within the block, mfa_view comes
     * last because 'v' is above 'b', 'f', 'm' and 't'.
     */
    public static final int mfa_button = R.id.mfa_button;
    public static final int mfa_form = R.id.mfa_form;
    public static final int mfa_message = R.id.mfa_message;
    public static final int mfa_title = R.id.mfa_title;
    public static final int mfa_view = R.id.mfa_view;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    /**
     * Every nav_ entry comes before navigation_header_container because, at the fourth character,
     * '_' is below 'i'. navigation_header_container in turn comes before navigationviewMain
     * because '_' is below 'v'.
     */
    public static final int nav_menu_app_version = R.id.nav_menu_app_version;
    public static final int nav_menu_logout = R.id.nav_menu_logout;
    public static final int nav_menu_policy = R.id.nav_menu_policy;
    public static final int nav_menu_tnc = R.id.nav_menu_tnc;
    public static final int nav_push_setting_all = R.id.nav_push_setting_all;
    public static final int nav_push_setting_channel_noti = R.id.nav_push_setting_channel_noti;
    public static final int nav_push_setting_channel_video = R.id.nav_push_setting_channel_video;
    public static final int nav_sound_setting_sound = R.id.nav_sound_setting_sound;
    public static final int nav_sound_setting_vibration = R.id.nav_sound_setting_vibration;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int navigationviewMain = R.id.navigationviewMain;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    /**
     * onAttachStateChangeListener and onDateChanged are plain int fields like the rest. Nothing in
     * this class registers or calls anything under these names.
     */
    public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;
    public static final int onDateChanged = R.id.onDateChanged;
    public static final int outline = R.id.outline;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    /**
     * parent, parentPanel and parent_matrix show the order bare prefix, then capital, then
     * underscore.
     */
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int percent = R.id.percent;
    public static final int photo_view = R.id.photo_view;
    public static final int pin = R.id.pin;
    public static final int pip_video_view = R.id.pip_video_view;
    /**
     * progress_bar, progress_circular and progress_horizontal come before progressbarAccept
     * because '_' sorts below 'b'.
     */
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int progressbarAccept = R.id.progressbarAccept;
    public static final int progressbarAddRandomFriend = R.id.progressbarAddRandomFriend;
    public static final int progressbarCancel = R.id.progressbarCancel;
    public static final int progressbarVideoCall = R.id.progressbarVideoCall;
    public static final int radio = R.id.radio;
    public static final int radiogroupGender = R.id.radiogroupGender;
    public static final int rbtnMan = R.id.rbtnMan;
    public static final int rbtnPopupLocal = R.id.rbtnPopupLocal;
    public static final int rbtnPopupMan = R.id.rbtnPopupMan;
    public static final int rbtnPopupWoman = R.id.rbtnPopupWoman;
    public static final int rbtnPopupWorld = R.id.rbtnPopupWorld;
    public static final int rbtnWoman = R.id.rbtnWoman;
    /**
     * recyclerView comes before recyclerviewChat because 'V' is below 'v'. The two names differ in
     * case at that letter, so they are distinct fields with separate initializers.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerviewChat = R.id.recyclerviewChat;
    public static final int restart = R.id.restart;
    public static final int reverse = R.id.reverse;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int ripple = R.id.ripple;
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    /**
     * screen comes before scroll because 'e' is below 'r' at the third character.
     */
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    /**
     * After the bare scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable
     * follow the order 'I', then 'V', then 'a'.
     */
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    /**
     * The signup_ block follows showTitle because "sh" is below "si". Within it,
     * signup_confirm_form comes before signup_form because 'c' is below 'f'.
     */
    public static final int signup_button = R.id.signup_button;
    public static final int signup_confirm_form = R.id.signup_confirm_form;
    public static final int signup_confirm_view = R.id.signup_confirm_view;
    public static final int signup_form = R.id.signup_form;
    public static final int signup_layout = R.id.signup_layout;
    public static final int signup_message = R.id.signup_message;
    public static final int signup_view = R.id.signup_view;
    public static final int small = R.id.small;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    /**
     * snackbar_action and snackbar_text come before snap because "snac" is below "snap".
     * snapMargins follows snap as the longer name with the same prefix.
     */
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    public static final int software = R.id.software;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    /**
     * start comes before status_bar_latest_event_content because "star" is below "stat"; stretch
     * then follows because 'r' is above 'a'.
     */
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int swiperefreshlayoutMain = R.id.swiperefreshlayoutMain;
    public static final int switchPushSetting = R.id.switchPushSetting;
    /**
     * tabMode comes before tablayoutMain because 'M' sorts below 'l'. Both come before the tag_
     * entries because 'b' is below 'g'.
     */
    public static final int tabMode = R.id.tabMode;
    public static final int tablayoutMain = R.id.tablayoutMain;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int testRecommendFriend = R.id.testRecommendFriend;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    public static final int textWatcher = R.id.textWatcher;
    /**
     * textWatcher comes before text_input_password_toggle because 'W' is below '_'. That entry in
     * turn comes before textinput_counter because '_' is below 'i'.
     */
    public static final int text_input_password_toggle = R.id.text_input_password_toggle;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarMain = R.id.toolbarMain;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    /**
     * The tv_ entries come before the txt block because 'v' sorts below 'x' at the second
     * character.
     */
    public static final int tv_empty_images = R.id.tv_empty_images;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_number = R.id.tv_number;
    /**
     * The txt block is the longest run of one prefix. For example, txtUserLikesCount comes before
     * txtUserLocale because 'i' is below 'o', and txtUserName comes before txtUserNickname because
     * 'a' is below 'i'.
     */
    public static final int txtAppVersion = R.id.txtAppVersion;
    public static final int txtCallingStatus = R.id.txtCallingStatus;
    public static final int txtCallingUserName = R.id.txtCallingUserName;
    public static final int txtChat = R.id.txtChat;
    public static final int txtChatFriendCallLogDate = R.id.txtChatFriendCallLogDate;
    public static final int txtChatFriendCallLogDesc = R.id.txtChatFriendCallLogDesc;
    public static final int txtChatFriendUserMsg = R.id.txtChatFriendUserMsg;
    public static final int txtChatFriendUserName = R.id.txtChatFriendUserName;
    public static final int txtChatFriendUserTimestamp = R.id.txtChatFriendUserTimestamp;
    public static final int txtChatGreeting = R.id.txtChatGreeting;
    public static final int txtChatHistoryUserGreeting = R.id.txtChatHistoryUserGreeting;
    public static final int txtChatHistoryUserNickname = R.id.txtChatHistoryUserNickname;
    public static final int txtChatNickname = R.id.txtChatNickname;
    public static final int txtChatRandomMyMsg = R.id.txtChatRandomMyMsg;
    public static final int txtChatRandomUserMsg = R.id.txtChatRandomUserMsg;
    public static final int txtCountLikes = R.id.txtCountLikes;
    public static final int txtFindPassword = R.id.txtFindPassword;
    public static final int txtFriendChatCallLogStartTime = R.id.txtFriendChatCallLogStartTime;
    public static final int txtFriendChatEnd = R.id.txtFriendChatEnd;
    public static final int txtFriendChatStart = R.id.txtFriendChatStart;
    public static final int txtFriendChatStartTime = R.id.txtFriendChatStartTime;
    public static final int txtFriendDetailGreeting = R.id.txtFriendDetailGreeting;
    public static final int txtFriendDetailMyChat = R.id.txtFriendDetailMyChat;
    public static final int txtFriendDetailMyTimestamp = R.id.txtFriendDetailMyTimestamp;
    public static final int txtFriendDetailNickname = R.id.txtFriendDetailNickname;
    public static final int txtFriendGreeting = R.id.txtFriendGreeting;
    public static final int txtFriendNickname = R.id.txtFriendNickname;
    public static final int txtGreet = R.id.txtGreet;
    public static final int txtHeaderDescription = R.id.txtHeaderDescription;
    public static final int txtLikedPersonGreeting = R.id.txtLikedPersonGreeting;
    public static final int txtLikedPersonNickname = R.id.txtLikedPersonNickname;
    public static final int txtLottieDoor = R.id.txtLottieDoor;
    public static final int txtLottieHeart = R.id.txtLottieHeart;
    public static final int txtNickname = R.id.txtNickname;
    public static final int txtNoChatHistoryYet = R.id.txtNoChatHistoryYet;
    public static final int txtNoFriendChatHistoryYet = R.id.txtNoFriendChatHistoryYet;
    public static final int txtNoFriendYet = R.id.txtNoFriendYet;
    public static final int txtPrivacyPolicy = R.id.txtPrivacyPolicy;
    public static final int txtRadiogroupGender = R.id.txtRadiogroupGender;
    public static final int txtRadiogroupLocale = R.id.txtRadiogroupLocale;
    public static final int txtRandomUserGender = R.id.txtRandomUserGender;
    public static final int txtRandomUserGreeting = R.id.txtRandomUserGreeting;
    public static final int txtRandomUserName = R.id.txtRandomUserName;
    public static final int txtRanking = R.id.txtRanking;
    public static final int txtSearchRandomFriend = R.id.txtSearchRandomFriend;
    public static final int txtSignUp = R.id.txtSignUp;
    public static final int txtSplashTitle = R.id.txtSplashTitle;
    public static final int txtTermsAndConditions = R.id.txtTermsAndConditions;
    public static final int txtTimestamp = R.id.txtTimestamp;
    public static final int txtUserEmail = R.id.txtUserEmail;
    public static final int txtUserGreeting = R.id.txtUserGreeting;
    public static final int txtUserLikesCount = R.id.txtUserLikesCount;
    public static final int txtUserLocale = R.id.txtUserLocale;
    public static final int txtUserName = R.id.txtUserName;
    public static final int txtUserNickname = R.id.txtUserNickname;
    public static final int txtUserPreferGender = R.id.txtUserPreferGender;
    public static final int txtWait = R.id.txtWait;
    /**
     * uniform, unlabeled, up and upper open the u names. upper follows up as the longer name with
     * the same prefix.
     */
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int upper = R.id.upper;
    /**
     * useLogo comes before user_pool_sign_in_view_id because 'L' sorts below 'r' at the fourth
     * character.
     */
    public static final int useLogo = R.id.useLogo;
    public static final int user_pool_sign_in_view_id = R.id.user_pool_sign_in_view_id;
    /**
     * view_alpha and view_offset_helper come before viewpagerMain because '_' is below 'p'.
     */
    public static final int view_alpha = R.id.view_alpha;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int viewpagerMain = R.id.viewpagerMain;
    public static final int visible = R.id.visible;
    public static final int webviewPopUp = R.id.webviewPopUp;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    public static final int wrap = R.id.wrap;
    /**
     * wrap_content follows wrap as the longer name with the same prefix, and it ends the list. A
     * new field whose name sorts after wrap_content goes here, above the closing brace.
     */
    public static final int wrap_content = R.id.wrap_content;
}
