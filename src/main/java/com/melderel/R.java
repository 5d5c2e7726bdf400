package com.melderel;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bg = 2131099703;
        public static final int black = 2131099704;
        public static final int melderelAccentAlt = 2131099842;
    }

    public static final class drawable {
        public static final int bg_connect_ips = 2131230849;
        public static final int bg_ebanking = 2131230850;
        public static final int bg_melderel = 2131230851;
        public static final int bg_mbanking = 2131230852;
        public static final int bg_sct = 2131230854;
        public static final int connect_ips = 2131230943;
        public static final int ic_connect_ips = 2131231164;
        public static final int ic_ebanking = 2131231197;
        public static final int ic_mobile_banking = 2131231296;
        public static final int ic_sct_card = 2131231357;
        public static final int ic_wallet = 2131231407;
        public static final int melderel_logo_full = 2131231465;
        public static final int sct = 2131231590;
    }

    public static final class id {
        public static final int btnPay = 2131362407;
        public static final int btnSetPin = 2131362471;
        public static final int btnTryAgain = 2131362525;
        public static final int clMain = 2131362876;
        public static final int clTitle = 2131362879;
        public static final int design_bottom_sheet = 2131363132;
        public static final int elAttempts = 2131363335;
        public static final int elConfirmation = 2131363336;
        public static final int etCode = 2131363414;
        public static final int etContact = 2131363415;
        public static final int etMobile = 2131363417;
        public static final int etPIN = 2131363418;
        public static final int flBankLogo = 2131363592;
        public static final int flBankTextIcon = 2131363593;
        public static final int flContainer = 2131363594;
        public static final int flCustomView = 2131363595;
        public static final int flLoad = 2131363599;
        public static final int flMainLoad = 2131363601;
        public static final int flNegativeAction = 2131363602;
        public static final int flPositiveAction = 2131363603;
        public static final int flSearchBank = 2131363606;
        public static final int flSearchBankContainer = 2131363607;
        public static final int flTestBanner = 2131363609;
        public static final int ivBankLogo = 2131364266;
        public static final int ivBranding = 2131364268;
        public static final int ivIcon = 2131364291;
        public static final int llCode = 2131364599;
        public static final int llConfirmation = 2131364601;
        public static final int llContainer = 2131364602;
        public static final int llIndented = 2131364620;
        public static final int llPIN = 2131364632;
        public static final int llPINMessage = 2131364633;
        public static final int llTopBar = 2131364658;
        public static final int mcContainer = 2131364781;
        public static final int mrStyle = 2131364892;
        public static final int nsvContainer = 2131365040;
        public static final int rvList = 2131366207;
        public static final int svBank = 2131366588;
        public static final int tilCode = 2131366732;
        public static final int tilContact = 2131366733;
        public static final int tilMobile = 2131366734;
        public static final int tilPIN = 2131366735;
        public static final int tlTitle = 2131366786;
        public static final int tvAttemptsRemaining = 2131366885;
        public static final int tvBankFullName = 2131366889;
        public static final int tvBankIcon = 2131366890;
        public static final int tvBankId = 2131366891;
        public static final int tvBankLogo = 2131366892;
        public static final int tvBankName = 2131366893;
        public static final int tvBody = 2131366894;
        public static final int tvMessage = 2131366966;
        public static final int tvNegative = 2131366971;
        public static final int tvPositive = 2131366991;
        public static final int tvTitle = 2131367038;
        public static final int vToolbarShadow = 2131367869;
        public static final int vpContent = 2131367978;
    }

    public static final class layout {
        public static final int bank_item = 2131558575;
        public static final int banking = 2131558576;
        public static final int banking_contact = 2131558577;
        public static final int component_bank_search = 2131558597;
        public static final int component_button = 2131558598;
        public static final int component_tab = 2131558601;
        public static final int empty_activity = 2131558650;
        public static final int form = 2131558674;
        public static final int info_dialog = 2131558757;
        public static final int payment_activity = 2131558887;
        public static final int progress_dialog = 2131558913;
    }

    public static final class string {
        public static final int cancel = 2131886272;
        public static final int confirm_payment = 2131886339;
        public static final int confirming_payment = 2131886341;
        public static final int contact_hint = 2131886346;
        public static final int init_payment = 2131886625;
        public static final int melderel_not_found = 2131886643;
        public static final int mobile_hint = 2131886808;
        public static final int network_error_body = 2131886872;
        public static final int ok = 2131886984;
        public static final int pin_error = 2131887053;
        public static final int pin_not_set = 2131887055;
        public static final int pin_not_set_continue = 2131887056;
        public static final int please_wait = 2131887060;
        public static final int set_pin_in_browser = 2131887177;
        public static final int slogan = 2131887197;
    }

    public static final class styleable {
        public static final int ExpandableLayout_canExpand = 0;
        public static final int TextInputLayout_mainHintTextSize = 46;

        public static final int melderel_button_style = 0;
        public static final int melderel_text = 1;

        public static final int[] ExpandableLayout = {
            2130968744
        };

        public static final int[] TextInputLayout = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968709,
            2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944,
            2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969042, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969051, 2130969155, 2130969156,
            2130969157, 2130969158, 2130969165, 2130969166, 2130969167, 2130969168, 2130969394, 2130969559,
            2130969560, 2130969561, 2130969562, 2130969563, 2130969575, 2130969576, 2130969577, 2130969599,
            2130969600, 2130969601, 2130969685, 2130969688, 2130969753, 2130969754, 2130969755, 2130969756,
            2130969757, 2130969785, 2130969786, 2130969787
        };

        public static final int[] melderel = {
            2130968736, 2130969834
        };

        public static final int[] ActionBar = {
            2130968658, 2130968665, 2130968666, 2130968910, 2130968911, 2130968912,
            2130968913, 2130968914, 2130968915, 2130968955, 2130968983, 2130968984, 2130969021,
            2130969154, 2130969161, 2130969169, 2130969170, 2130969174, 2130969199, 2130969228,
            2130969372, 2130969525, 2130969586, 2130969608, 2130969609, 2130969780, 2130969784,
            2130969921, 2130969934
        };

        public static final int[] ActionBarLayout = {
            16842931
        };

        public static final int[] ActionMenuItemView = {
            16843071
        };

        public static final int[] ActionMenuView = {
        };

        public static final int[] ActionMode = {
            2130968658, 2130968665, 2130968828, 2130969154, 2130969784, 2130969934
        };

        public static final int[] ActivityChooserView = {
            2130969049, 2130969208
        };

        public static final int[] AlertDialog = {
            16842994, 2130968729, 2130968730, 2130969359, 2130969360, 2130969521, 2130969707,
            2130969724
        };

        public static final int[] AnimatedStateListDrawableCompat = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };

        public static final int[] AnimatedStateListDrawableItem = {
            16842960, 16843161
        };

        public static final int[] AnimatedStateListDrawableTransition = {
            16843161, 16843849, 16843850, 16843851
        };

        public static final int[] AppBarLayout = {
            16842964, 16843919, 16844096, 2130969021, 2130969050, 2130969348, 2130969349,
            2130969767
        };

        public static final int[] AppBarLayoutStates = {
            2130969761, 2130969762, 2130969764, 2130969765
        };

        public static final int[] AppBarLayout_Layout = {
            2130969343, 2130969344, 2130969345
        };

        public static final int[] AppCompatImageView = {
            16843033, 2130969749, 2130969919, 2130969920
        };

        public static final int[] AppCompatSeekBar = {
            16843074, 2130969914, 2130969915, 2130969916
        };

        public static final int[] AppCompatTextHelper = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };

        public static final int[] AppCompatTextView = {
            16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968999,
            2130969000, 2130969001, 2130969002, 2130969004, 2130969005, 2130969006, 2130969007,
            2130969025, 2130969093, 2130969128, 2130969139, 2130969259, 2130969351, 2130969835,
            2130969890
        };

        public static final int[] AppCompatTheme = {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615,
            2130968620, 2130968621, 2130968622, 2130968623, 2130968647, 2130968703, 2130968722,
            2130968723, 2130968724, 2130968725, 2130968726, 2130968732, 2130968733, 2130968769,
            2130968779, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847,
            2130968848, 2130968865, 2130968867, 2130968878, 2130968925, 2130968974, 2130968979,
            2130968980, 2130968989, 2130968994, 2130969011, 2130969012, 2130969016, 2130969017,
            2130969020, 2130969169, 2130969191, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969556, 2130969557, 2130969558, 2130969585, 2130969587,
            2130969619, 2130969621, 2130969622, 2130969623, 2130969672, 2130969678, 2130969680,
            2130969681, 2130969736, 2130969737, 2130969798, 2130969858, 2130969860, 2130969861,
            2130969862, 2130969864, 2130969865, 2130969866, 2130969867, 2130969878, 2130969879,
            2130969936, 2130969937, 2130969939, 2130969940, 2130969990, 2130970005, 2130970006,
            2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013,
            2130970014
        };

        public static final int[] Badge = {
            2130968659, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969171,
            2130969172, 2130969442, 2130969534, 2130969987, 2130969988
        };

        public static final int[] BottomAppBar = {
            2130968668, 2130969021, 2130969075, 2130969076, 2130969077, 2130969078,
            2130969079, 2130969162, 2130969524, 2130969549, 2130969551, 2130969552
        };

        public static final int[] BottomNavigationView = {
            16843072, 2130969222
        };

        public static final int[] BottomSheetBehavior_Layout = {
            16843039, 16843040, 16843840, 2130968668, 2130968687, 2130968688, 2130968689,
            2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130969147, 2130969398,
            2130969399, 2130969400, 2130969549, 2130969551, 2130969552, 2130969555, 2130969685,
            2130969688
        };

        public static final int[] ButtonBarLayout = {
            2130968629
        };

        public static final int[] CardView = {
            16843071, 16843072, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
            2130968751, 2130968916, 2130968917, 2130968919, 2130968920, 2130968922
        };

        public static final int[] Chip = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772,
            2130968773, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782, 2130968784,
            2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968795,
            2130968796, 2130968797, 2130968799, 2130968821, 2130968822, 2130968823, 2130968824,
            2130968825, 2130968826, 2130968827, 2130969039, 2130969160, 2130969176, 2130969183,
            2130969638, 2130969685, 2130969688, 2130969702, 2130969880, 2130969895
        };

        public static final int[] ChipGroup = {
            2130968771, 2130968791, 2130968792, 2130968793, 2130969682, 2130969725,
            2130969727
        };

        public static final int[] CollapsingToolbarLayout = {
            2130968832, 2130968833, 2130968834, 2130968923, 2130969052, 2130969053,
            2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969074,
            2130969141, 2130969448, 2130969660, 2130969662, 2130969768, 2130969921, 2130969923,
            2130969924, 2130969931, 2130969935
        };

        public static final int[] CollapsingToolbarLayout_Layout = {
            2130969273, 2130969274
        };

        public static final int[] ColorStateListItem = {
            16843173, 16843551, 16844359, 2130968630, 2130969253
        };

        public static final int[] CompoundButton = {
            16843015, 2130968727, 2130968734, 2130968735
        };

        public static final int[] CoordinatorLayout = {
            2130969252, 2130969766
        };

        public static final int[] CoordinatorLayout_Layout = {
            16842931, 2130969270, 2130969271, 2130969272, 2130969321, 2130969334,
            2130969335
        };

        public static final int[] DrawerArrowToggle = {
            2130968642, 2130968643, 2130968677, 2130968840, 2130969003, 2130969146,
            2130969734, 2130969902
        };

        public static final int[] ExtendedFloatingActionButton = {
            2130968831, 2130969021, 2130969067, 2130969160, 2130969702, 2130969720
        };

        public static final int[] ExtendedFloatingActionButton_Behavior_Layout = {
            2130968685, 2130968686
        };

        public static final int[] FloatingActionButton = {
            16842766, 2130968668, 2130968669, 2130968702, 2130969021, 2130969039,
            2130969080, 2130969081, 2130969160, 2130969173, 2130969445, 2130969603, 2130969638,
            2130969685, 2130969688, 2130969702, 2130969978
        };

        public static final int[] FloatingActionButton_Behavior_Layout = {
            2130968685
        };

        public static final int[] FlowLayout = {
            2130969239, 2130969352
        };

        public static final int[] FontFamily = {
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
            2130969136
        };

        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969127, 2130969138,
            2130969139, 2130969140, 2130969966
        };

        public static final int[] ForegroundLinearLayout = {
            16843017, 16843264, 2130969143
        };

        public static final int[] GradientColor = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
        };

        public static final int[] GradientColorItem = {
            16843173, 16844052
        };

        public static final int[] LinearLayoutCompat = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968984, 2130968992,
            2130969451, 2130969699
        };

        public static final int[] LinearLayoutCompat_Layout = {
            16842931, 16842996, 16842997, 16843137
        };

        public static final int[] ListPopupWindow = {
            16843436, 16843437
        };

        public static final int[] MaterialAlertDialog = {
            2130968660, 2130968661, 2130968662, 2130968663
        };

        public static final int[] MaterialAlertDialogTheme = {
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407
        };

        public static final int[] MaterialButton = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668,
            2130968669, 2130968933, 2130969021, 2130969174, 2130969177, 2130969179, 2130969181,
            2130969184, 2130969185, 2130969638, 2130969685, 2130969688, 2130969770, 2130969771
        };

        public static final int[] MaterialButtonToggleGroup = {
            2130968770, 2130969682, 2130969727
        };

        public static final int[] MaterialCalendar = {
            16843277, 2130968960, 2130968961, 2130968962, 2130968963, 2130969531,
            2130969620, 2130970015, 2130970016, 2130970017
        };

        public static final int[] MaterialCalendarItem = {
            16843191, 16843192, 16843193, 16843194, 2130969220, 2130969232, 2130969233,
            2130969240, 2130969241, 2130969245
        };

        public static final int[] MaterialCardView = {
            16843237, 2130968748, 2130968772, 2130968774, 2130968775, 2130968776,
            2130968777, 2130969638, 2130969685, 2130969688, 2130969763, 2130969770, 2130969771
        };

        public static final int[] MaterialCheckBox = {
            2130968734, 2130968763, 2130969980
        };

        public static final int[] MaterialProgressBar = {
            2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501,
            2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508
        };

        public static final int[] MaterialRadioButton = {
            2130968734, 2130969980
        };

        public static final int[] MaterialRippleLayout = {
            2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514,
            2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520
        };

        public static final int[] MaterialShape = {
            2130969685, 2130969688
        };

        public static final int[] MaterialTextAppearance = {
            16843958, 16844159, 2130969351
        };

        public static final int[] MaterialTextView = {
            16842804, 16844159, 2130969351
        };

        public static final int[] MenuGroup = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };

        public static final int[] MenuItem = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611,
            2130968613, 2130968631, 2130968909, 2130969184, 2130969185, 2130969535, 2130969694,
            2130969942
        };

        public static final int[] MenuView = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969602, 2130969774
        };

        public static final int[] NavigationView = {
            16842931, 16842964, 16842973, 16843039, 2130968705, 2130968990, 2130968991,
            2130969009, 2130969021, 2130969153, 2130969219, 2130969221, 2130969223, 2130969224,
            2130969225, 2130969226, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969238, 2130969242, 2130969245, 2130969246, 2130969452,
            2130969685, 2130969688, 2130969775, 2130969776, 2130969777, 2130969778, 2130969943
        };

        public static final int[] PopupWindow = {
            16843126, 16843465, 2130969546
        };

        public static final int[] PopupWindowBackgroundState = {
            2130969760
        };

        public static final int[] RecycleListView = {
            2130969548, 2130969554
        };

        public static final int[] RecyclerView = {
            16842948, 16842987, 16842993, 2130969082, 2130969083, 2130969084, 2130969085,
            2130969086, 2130969268, 2130969635, 2130969733, 2130969750
        };

        public static final int[] ScrimInsetsFrameLayout = {
            2130969210
        };

        public static final int[] ScrollingViewBehavior_Layout = {
            2130968692
        };

        public static final int[] SearchView = {
            16842970, 16843039, 16843296, 16843364, 2130968821, 2130968887, 2130968965,
            2130969148, 2130969186, 2130969265, 2130969616, 2130969617, 2130969670, 2130969671,
            2130969779, 2130969788, 2130969996
        };

        public static final int[] ShapeAppearance = {
            2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968934,
            2130968935, 2130968936, 2130968937, 2130968938
        };

        public static final int[] Slider = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969150, 2130969151,
            2130969254, 2130969255, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907,
            2130969911, 2130969912, 2130969913, 2130969917, 2130969949, 2130969950, 2130969951,
            2130969953
        };

        public static final int[] Snackbar = {
            2130969730, 2130969731, 2130969732
        };

        public static final int[] SnackbarLayout = {
            16843039, 2130968612, 2130968637, 2130968664, 2130968668, 2130968669,
            2130969021, 2130969440
        };

        public static final int[] Spinner = {
            16842930, 16843126, 16843131, 16843362, 2130969586
        };

        public static final int[] StateListDrawable = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };

        public static final int[] StateListDrawableItem = {
            16843161
        };

        public static final int[] SwitchCompat = {
            16843044, 16843045, 16843074, 2130969706, 2130969742, 2130969794, 2130969795,
            2130969799, 2130969908, 2130969909, 2130969910, 2130969948, 2130969955, 2130969956
        };

        public static final int[] SwitchMaterial = {
            2130969980
        };

        public static final int[] TabItem = {
            16842754, 16842994, 16843087
        };

        public static final int[] TabLayout = {
            2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807,
            2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814,
            2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821,
            2130969822, 2130969823, 2130969825, 2130969827, 2130969828, 2130969829
        };

        public static final int[] TextAppearance = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969128, 2130969139, 2130969835,
            2130969890
        };

        public static final int[] ThemeEnforcement = {
            16842804, 2130969037, 2130969038
        };

        public static final int[] Toolbar = {
            16842927, 16843072, 2130968728, 2130968829, 2130968830, 2130968910, 2130968911,
            2130968912, 2130968913, 2130968914, 2130968915, 2130969372, 2130969374, 2130969441,
            2130969452, 2130969522, 2130969523, 2130969586, 2130969780, 2130969782, 2130969783,
            2130969921, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930,
            2130969932, 2130969933
        };

        public static final int[] View = {
            16842752, 16842970, 2130969550, 2130969553, 2130969900
        };

        public static final int[] ViewBackgroundHelper = {
            16842964, 2130968668, 2130968669
        };

        public static final int[] ViewPager2 = {
            16842948
        };

        public static final int[] ViewStubCompat = {
            16842960, 16842994, 16842995
        };
    }

}
