/*
 * Gives every resource of this app a named int constant, grouped into nested classes by kind:
 * animations, attributes, colors, dimensions, drawables, view ids, layouts, strings, styles and a
 * few more. Every int field is static final with a literal value, so it is a compile-time
 * constant: callers get the number copied in when they compile, and they can use it in switch case
 * labels and annotation arguments. Each nested class uses its own second byte, for example 0x7f04
 * for Anim, 0x7f09 for Id and 0x7f03 for Layout. Because every constant is a plain int, that byte
 * is the only thing that tells one kind from another. Styleable joins the parts: its int[] arrays
 * are filled from Attr constants, and its Name_attr ints give each attribute's position in those
 * arrays.
 */
package com.dorvovik.android;

/** R class includes alias of R.layout.** ,R.id.** , etc
 */
public final class R2 {
	/**
	 * Seventeen animation ids, 0x7f040000 through 0x7f040010, one after another with no gaps. In
	 * this class name order and value order agree, so in_alpha has the lowest number and
	 * slide_out_to_top the highest.
	 */
	public static final class Anim {
		public static final int in_alpha=0x7f040000;
		public static final int in_from_left=0x7f040001;
		public static final int in_from_right=0x7f040002;
		public static final int loading_item=0x7f040003;
		public static final int loading_rotatel=0x7f040004;
		public static final int love_in=0x7f040005;
		public static final int love_out=0x7f040006;
		public static final int out_alpha=0x7f040007;
		public static final int out_from_left=0x7f040008;
		public static final int out_from_right=0x7f040009;
		public static final int push_bottom_in=0x7f04000a;
		public static final int push_bottom_out=0x7f04000b;
		/**
		 * Anim.rotate (0x7f04000c) and Id.rotate (0x7f090013) share a name but not a value. Both
		 * are plain int, so passing one where the other is meant still compiles and only goes
		 * wrong when the resource is looked up at run time.
		 */
		public static final int rotate=0x7f04000c;
		public static final int slide_in_from_bottom=0x7f04000d;
		public static final int slide_in_from_top=0x7f04000e;
		public static final int slide_out_to_bottom=0x7f04000f;
		public static final int slide_out_to_top=0x7f040010;
	}
	/**
	 * Two animator ids in their own 0x7f05 block, separate from the 0x7f04 Anim block. Neither
	 * class's values can stand in for the other's.
	 */
	public static final class Animator {
		public static final int scale_with_alpha=0x7f050000;
		public static final int translation_and_rotate=0x7f050001;
	}
	/**
	 * Array ids listed by name while numbered the other way: spingarr holds 0x7f0e0000 and date
	 * holds 0x7f0e0001. Nothing may rely on the order of declaration matching the order of the
	 * numbers.
	 */
	public static final class Array {
		public static final int date=0x7f0e0001;
		public static final int spingarr=0x7f0e0000;
	}
	/**
	 * Attribute ids for the Styleable arrays, 0x7f010000 to 0x7f0100c2, listed by name but
	 * numbered in blocks that mirror those arrays. For example, 0x7f010000 through 0x7f010012 are
	 * the nineteen ptr entries of Styleable.PullToRefresh, and 0x7f01003e through 0x7f01007e are
	 * the sixty-five entries of Styleable.View. Each array names these fields rather than copying
	 * the numbers, so a changed value here reaches every array that lists it on the next compile.
	 * The index constants in Styleable depend only on written positions, not on these values.
	 */
	public static final class Attr {
		public static final int absListViewStyle=0x7f010038;
		/**
		 * Highest-numbered entry of Styleable.View (0x7f01007e), read through
		 * View_accessibilityFocusable = 64, the last index of that 65-entry array.
		 */
		public static final int accessibilityFocusable=0x7f01007e;
		public static final int addStatesFromChildren=0x7f010086;
		/**
		 * App attribute with the same name as a platform attribute. Styleable.View lists
		 * Attr.alpha (0x7f01006e), not android.R.attr.alpha, so a lookup through that array
		 * matches only this app-level id, at index 48.
		 */
		public static final int alpha=0x7f01006e;
		public static final int alwaysDrawnWithCache=0x7f010085;
		public static final int animateLayoutChanges=0x7f01007f;
		public static final int animationCache=0x7f010083;
		public static final int behindOffset=0x7f0100b1;
		public static final int behindScrollScale=0x7f0100b3;
		public static final int behindWidth=0x7f0100b2;
		public static final int borderRadius=0x7f0100bd;
		public static final int cacheColorHint=0x7f01008f;
		/**
		 * Shared by two arrays at different positions: index 2 in CirclePageIndicator and index 1
		 * in LinePageIndicator. The index constant must therefore come from the same array the
		 * TypedArray was built with.
		 */
		public static final int centered=0x7f010019;
		public static final int choiceMode=0x7f010092;
		/**
		 * The ci_ block 0x7f010032..0x7f010036 is Styleable.AnimIndicator in value order: width,
		 * height, margin, animator, drawable. So ci_animator sits at index 3 even though it sorts
		 * first by name, and ci_width at index 0 sorts last.
		 */
		public static final int ci_animator=0x7f010035;
		public static final int ci_drawable=0x7f010036;
		public static final int ci_height=0x7f010033;
		public static final int ci_margin=0x7f010034;
		public static final int ci_width=0x7f010032;
		public static final int clickable=0x7f010060;
		public static final int clipChildren=0x7f010080;
		public static final int clipPadding=0x7f010024;
		public static final int clipToPadding=0x7f010081;
		public static final int contentDescription=0x7f01006b;
		public static final int descendantFocusability=0x7f010087;
		public static final int dividerHeight=0x7f010094;
		public static final int drawSelectorOnTop=0x7f01008a;
		public static final int drawingCacheQuality=0x7f010064;
		public static final int duplicateParentState=0x7f010066;
		/**
		 * fadeEnabled (0x7f0100b8) and fadeDegree (0x7f0100b9) belong to Styleable.SlidingMenu at
		 * indices 10 and 11. fades, fadeDelay and fadeLength (0x7f01002f..0x7f010031) belong to
		 * UnderlinePageIndicator at indices 2 to 4. fadeScrollbars and fadingEdge are View
		 * entries. The names are alike, but the arrays and indices are separate.
		 */
		public static final int fadeDegree=0x7f0100b9;
		public static final int fadeDelay=0x7f010030;
		public static final int fadeEnabled=0x7f0100b8;
		public static final int fadeLength=0x7f010031;
		public static final int fadeScrollbars=0x7f01004e;
		public static final int fades=0x7f01002f;
		public static final int fadingEdge=0x7f010058;
		public static final int fadingEdgeLength=0x7f01005a;
		public static final int fastScrollAlwaysVisible=0x7f010093;
		public static final int fastScrollEnabled=0x7f010090;
		/**
		 * Styleable.CirclePageIndicator index 4, after the two platform attributes, centered and
		 * strokeWidth.
		 */
		public static final int fillColor=0x7f01001d;
		public static final int filterTouchesWhenObscured=0x7f010063;
		public static final int fitsSystemWindows=0x7f01004a;
		public static final int focusable=0x7f010047;
		public static final int focusableInTouchMode=0x7f010048;
		/**
		 * The footer attributes 0x7f010025..0x7f01002a fill positions 5 to 10 of
		 * Styleable.TitlePageIndicator. By value their order is footerColor, footerLineHeight,
		 * footerIndicatorStyle, footerIndicatorHeight, footerIndicatorUnderlinePadding,
		 * footerPadding, which differs from the alphabetical order shown here.
		 */
		public static final int footerColor=0x7f010025;
		/**
		 * Not part of the TitlePageIndicator footer group: this one is Styleable.ListView index 2,
		 * between headerDividersEnabled (index 1) and overScrollHeader (index 3).
		 */
		public static final int footerDividersEnabled=0x7f010096;
		public static final int footerIndicatorHeight=0x7f010028;
		public static final int footerIndicatorStyle=0x7f010027;
		public static final int footerIndicatorUnderlinePadding=0x7f010029;
		public static final int footerLineHeight=0x7f010026;
		public static final int footerPadding=0x7f01002a;
		/**
		 * Last entry of LinePageIndicator (index 6), one value above lineWidth (0x7f010022, index
		 * 5).
		 */
		public static final int gapWidth=0x7f010023;
		public static final int hapticFeedbackEnabled=0x7f01006a;
		public static final int headerDividersEnabled=0x7f010095;
		/**
		 * An attribute id, not a view id. It lives in the 0x7f01 block and is index 0 of
		 * Styleable.View, while the view ids are the 0x7f09 values in Id. The same name split
		 * applies to padding, tag and visibility, which are also View entries here.
		 */
		public static final int id=0x7f01003e;
		public static final int importantForAccessibility=0x7f01007d;
		/**
		 * The only entry of Styleable.InfiniteIndicatorLayout, so it is always read at index 0.
		 */
		public static final int indicator_type=0x7f010037;
		public static final int isScrollContainer=0x7f01004d;
		public static final int keepScreenOn=0x7f010065;
		public static final int layerType=0x7f010079;
		public static final int layoutAnimation=0x7f010082;
		public static final int layoutDirection=0x7f01007a;
		public static final int linePosition=0x7f01002b;
		public static final int lineWidth=0x7f010022;
		public static final int listSelector=0x7f010089;
		public static final int listViewStyle=0x7f010039;
		public static final int longClickable=0x7f010061;
		/**
		 * The m-prefixed block 0x7f01009a..0x7f0100ad splits in two: 0x7f01009a..0x7f0100a2 is
		 * Styleable.mCircleFlowIndicator and 0x7f0100a3..0x7f0100ad is
		 * Styleable.mTitleFlowIndicator. Inside each block, value order rather than name order
		 * sets the index, so mactiveColor is 0 while mactiveType is 7.
		 */
		public static final int mactiveColor=0x7f01009a;
		public static final int mactiveType=0x7f0100a1;
		public static final int mcentered=0x7f01009e;
		public static final int mclipPadding=0x7f0100a4;
		public static final int mcustomTypeface=0x7f0100ad;
		public static final int mfadeOut=0x7f01009f;
		public static final int mfooterColor=0x7f0100ab;
		public static final int mfooterLineHeight=0x7f0100aa;
		public static final int mfooterTriangleHeight=0x7f0100ac;
		/**
		 * Despite sorting among the m-prefixed names, minHeight (0x7f010067) and minWidth
		 * (0x7f010068) are Styleable.View entries at indices 41 and 42, not part of the flow
		 * indicator blocks.
		 */
		public static final int minHeight=0x7f010067;
		public static final int minWidth=0x7f010068;
		/**
		 * Part of the mCircleFlowIndicator block at index 1, with minactiveType at index 6, even
		 * though it sorts next to minHeight and minWidth.
		 */
		public static final int minactiveColor=0x7f01009b;
		public static final int minactiveType=0x7f0100a0;
		/**
		 * Index 0 of Styleable.SlidingMenu, as the lowest value (0x7f0100ae) of that 14-entry
		 * block.
		 */
		public static final int mode=0x7f0100ae;
		public static final int mradius=0x7f01009c;
		public static final int mselectedBold=0x7f0100a6;
		public static final int mselectedColor=0x7f0100a5;
		public static final int mselectedSize=0x7f0100a7;
		public static final int msnap=0x7f0100a2;
		public static final int mspacing=0x7f01009d;
		public static final int mtextColor=0x7f0100a8;
		public static final int mtextSize=0x7f0100a9;
		public static final int mtitlePadding=0x7f0100a3;
		/**
		 * The my-prefixed block 0x7f0100bf..0x7f0100c2 is Styleable.TasksCompletedView in the
		 * order myRadius, myStrokeWidth, myCircleColor, myRingColor, giving indices 0 to 3. So
		 * myCircleColor is 2, although it sorts first here.
		 */
		public static final int myCircleColor=0x7f0100c1;
		public static final int myRadius=0x7f0100bf;
		public static final int myRingColor=0x7f0100c2;
		public static final int myStrokeWidth=0x7f0100c0;
		/**
		 * The nextFocus values run Left, Right, Up, Down, Forward (0x7f01005b..0x7f01005f), which
		 * sets their View indices to 29 through 33. Down is therefore 32 even though it is listed
		 * first here.
		 */
		public static final int nextFocusDown=0x7f01005e;
		public static final int nextFocusForward=0x7f01005f;
		public static final int nextFocusLeft=0x7f01005b;
		public static final int nextFocusRight=0x7f01005c;
		public static final int nextFocusUp=0x7f01005d;
		public static final int onClick=0x7f01006c;
		public static final int overScrollFooter=0x7f010098;
		public static final int overScrollHeader=0x7f010097;
		public static final int overScrollMode=0x7f01006d;
		/**
		 * Plain padding is View index 4, and the four sides follow in value order Left, Top,
		 * Right, Bottom at indices 5 to 8. paddingTop (0x7f010044) comes before paddingRight
		 * (0x7f010045), so alphabetical order would misplace them.
		 */
		public static final int padding=0x7f010042;
		public static final int paddingBottom=0x7f010046;
		public static final int paddingLeft=0x7f010043;
		public static final int paddingRight=0x7f010045;
		public static final int paddingTop=0x7f010044;
		/**
		 * Styleable.CirclePageIndicator index 5, between fillColor (4) and radius (6).
		 */
		public static final int pageColor=0x7f01001e;
		public static final int persistentDrawingCache=0x7f010084;
		/**
		 * The pla block 0x7f01003a..0x7f01003d is Styleable.PinterestLikeAdapterView:
		 * ColumnNumber, LandscapeColumnNumber, ColumnPaddingLeft and ColumnPaddingRight at indices
		 * 0 to 3. Listed by name, ColumnNumber comes first and LandscapeColumnNumber last, but by
		 * value LandscapeColumnNumber is index 1.
		 */
		public static final int plaColumnNumber=0x7f01003a;
		public static final int plaColumnPaddingLeft=0x7f01003c;
		public static final int plaColumnPaddingRight=0x7f01003d;
		public static final int plaLandscapeColumnNumber=0x7f01003b;
		/**
		 * Sorts first by name but has value 0x7f010010, so it is index 16 of PullToRefresh,
		 * between ptrRotateDrawableWhilePulling (15) and ptrDrawableTop (17).
		 */
		public static final int ptrAdapterViewBackground=0x7f010010;
		public static final int ptrAnimationStyle=0x7f01000c;
		/**
		 * The three drawable attributes ptrDrawable, ptrDrawableStart and ptrDrawableEnd are
		 * 0x7f010006..0x7f010008 (indices 6 to 8). ptrDrawableTop and ptrDrawableBottom are
		 * 0x7f010011 and 0x7f010012 (indices 17 and 18), after ptrAdapterViewBackground.
		 */
		public static final int ptrDrawable=0x7f010006;
		public static final int ptrDrawableBottom=0x7f010012;
		public static final int ptrDrawableEnd=0x7f010008;
		public static final int ptrDrawableStart=0x7f010007;
		public static final int ptrDrawableTop=0x7f010011;
		public static final int ptrHeaderBackground=0x7f010001;
		public static final int ptrHeaderSubTextColor=0x7f010003;
		public static final int ptrHeaderTextAppearance=0x7f01000a;
		public static final int ptrHeaderTextColor=0x7f010002;
		public static final int ptrListViewExtrasEnabled=0x7f01000e;
		public static final int ptrMode=0x7f010004;
		public static final int ptrOverScroll=0x7f010009;
		/**
		 * The lowest Attr value, 0x7f010000, and therefore index 0 of PullToRefresh.
		 */
		public static final int ptrRefreshableViewBackground=0x7f010000;
		public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
		public static final int ptrShowIndicator=0x7f010005;
		public static final int ptrSubHeaderTextAppearance=0x7f01000b;
		/**
		 * CirclePageIndicator index 6. It is a separate attribute from mradius (0x7f01009c) in
		 * mCircleFlowIndicator and myRadius (0x7f0100bf) in TasksCompletedView.
		 */
		public static final int radius=0x7f01001f;
		public static final int requiresFadingEdge=0x7f010059;
		/**
		 * The only entry of Styleable.SlidingScrollerView, read at index 0.
		 */
		public static final int rightPadding=0x7f0100bc;
		/**
		 * rotation, rotationX and rotationY are consecutive (0x7f010073..0x7f010075) and take View
		 * indices 53 to 55, just before scaleX and scaleY at 56 and 57.
		 */
		public static final int rotation=0x7f010073;
		public static final int rotationX=0x7f010074;
		public static final int rotationY=0x7f010075;
		public static final int saveEnabled=0x7f010062;
		public static final int scaleX=0x7f010076;
		public static final int scaleY=0x7f010077;
		/**
		 * scrollX and scrollY take View indices 2 and 3, right after id and tag.
		 */
		public static final int scrollX=0x7f010040;
		public static final int scrollY=0x7f010041;
		/**
		 * The scroll bar attributes in value order: scrollbars 13 and scrollbarStyle 14, then
		 * isScrollContainer 15 and fadeScrollbars 16 in between, then scrollbarFadeDuration 17,
		 * DefaultDelayBeforeFade 18, Size 19, ThumbHorizontal 20, ThumbVertical 21,
		 * TrackHorizontal 22, TrackVertical 23, AlwaysDrawHorizontalTrack 24 and
		 * AlwaysDrawVerticalTrack 25.
		 */
		public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010056;
		public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010057;
		public static final int scrollbarDefaultDelayBeforeFade=0x7f010050;
		public static final int scrollbarFadeDuration=0x7f01004f;
		public static final int scrollbarSize=0x7f010051;
		public static final int scrollbarStyle=0x7f01004c;
		public static final int scrollbarThumbHorizontal=0x7f010052;
		public static final int scrollbarThumbVertical=0x7f010053;
		public static final int scrollbarTrackHorizontal=0x7f010054;
		public static final int scrollbarTrackVertical=0x7f010055;
		public static final int scrollbars=0x7f01004b;
		public static final int scrollingCache=0x7f01008c;
		/**
		 * TitlePageIndicator index 12. It is a different attribute from mselectedBold
		 * (0x7f0100a6), which is index 3 of mTitleFlowIndicator.
		 */
		public static final int selectedBold=0x7f01002c;
		/**
		 * Used by three arrays at three positions: LinePageIndicator 2, TitlePageIndicator 3 and
		 * UnderlinePageIndicator 1. Reading a LinePageIndicator TypedArray with
		 * TitlePageIndicator_selectedColor (3) would return strokeWidth instead.
		 */
		public static final int selectedColor=0x7f01001a;
		/**
		 * selectorEnabled (0x7f0100ba) and selectorDrawable (0x7f0100bb) are the last two
		 * SlidingMenu entries, indices 12 and 13.
		 */
		public static final int selectorDrawable=0x7f0100bb;
		public static final int selectorEnabled=0x7f0100ba;
		/**
		 * shadowDrawable and shadowWidth take SlidingMenu indices 8 and 9, after the two touch
		 * modes at 6 and 7.
		 */
		public static final int shadowDrawable=0x7f0100b6;
		public static final int shadowWidth=0x7f0100b7;
		/**
		 * The only entry of Styleable.ViewFlow, read at index 0.
		 */
		public static final int sidebuffer=0x7f010099;
		public static final int smoothScrollbar=0x7f010091;
		/**
		 * CirclePageIndicator index 7. msnap (0x7f0100a2) is a separate attribute at index 8 of
		 * mCircleFlowIndicator.
		 */
		public static final int snap=0x7f010020;
		public static final int soundEffectsEnabled=0x7f010069;
		public static final int splitMotionEvents=0x7f010088;
		public static final int stackFromBottom=0x7f01008b;
		/**
		 * CirclePageIndicator index 8, the last and highest entry of that array.
		 */
		public static final int strokeColor=0x7f010021;
		/**
		 * Index 3 in both CirclePageIndicator and LinePageIndicator, because each array has
		 * exactly three entries ahead of it. myStrokeWidth (0x7f0100c0) is a different attribute.
		 */
		public static final int strokeWidth=0x7f01001b;
		public static final int tag=0x7f01003f;
		public static final int textAlignment=0x7f01007c;
		public static final int textDirection=0x7f01007b;
		public static final int textFilterEnabled=0x7f01008d;
		public static final int titlePadding=0x7f01002d;
		public static final int topPadding=0x7f01002e;
		/**
		 * touchModeAbove (0x7f0100b4) and touchModeBehind (0x7f0100b5) are SlidingMenu indices 6
		 * and 7.
		 */
		public static final int touchModeAbove=0x7f0100b4;
		public static final int touchModeBehind=0x7f0100b5;
		public static final int transcriptMode=0x7f01008e;
		/**
		 * In value order the View transform entries are translationX 49, translationY 50,
		 * transformPivotX 51 and transformPivotY 52.
		 */
		public static final int transformPivotX=0x7f010071;
		public static final int transformPivotY=0x7f010072;
		public static final int translationX=0x7f01006f;
		public static final int translationY=0x7f010070;
		/**
		 * A single generic name in the 0x7f0100be slot. It is index 1 of RoundImageView, after
		 * borderRadius at index 0.
		 */
		public static final int type=0x7f0100be;
		public static final int unselectedColor=0x7f01001c;
		public static final int verticalScrollbarPosition=0x7f010078;
		/**
		 * viewAbove and viewBehind take SlidingMenu indices 1 and 2, after mode at 0.
		 */
		public static final int viewAbove=0x7f0100af;
		public static final int viewBehind=0x7f0100b0;
		public static final int visibility=0x7f010049;
		/**
		 * The vpi block 0x7f010013..0x7f010018 is Styleable.ViewPagerIndicator. Title (0x7f010016)
		 * comes before Tab (0x7f010017) by value, so Title is index 3 and Tab index 4, although
		 * Tab sorts first by name.
		 */
		public static final int vpiCirclePageIndicatorStyle=0x7f010013;
		public static final int vpiIconPageIndicatorStyle=0x7f010014;
		public static final int vpiLinePageIndicatorStyle=0x7f010015;
		public static final int vpiTabPageIndicatorStyle=0x7f010017;
		public static final int vpiTitlePageIndicatorStyle=0x7f010016;
		public static final int vpiUnderlinePageIndicatorStyle=0x7f010018;
	}
	/**
	 * Five boolean ids, 0x7f0b0000..0x7f0b0004, numbered in the same order as their names.
	 */
	public static final class Bool {
		public static final int default_circle_indicator_centered=0x7f0b0000;
		public static final int default_circle_indicator_snap=0x7f0b0001;
		public static final int default_line_indicator_centered=0x7f0b0002;
		public static final int default_title_indicator_selected_bold=0x7f0b0003;
		public static final int default_underline_indicator_fades=0x7f0b0004;
	}
	/**
	 * Color ids in the 0x7f0a block, 0x7f0a0000 to 0x7f0a0042, with the vpi__ entries holding the
	 * lowest values. Unlike Anim, name order and value order differ: red is 0x7f0a0011 while
	 * app_bg is 0x7f0a0014.
	 */
	public static final class Color2 {
		public static final int actionbar_title_color=0x7f0a002f;
		public static final int app_bg=0x7f0a0014;
		public static final int app_bg_gray=0x7f0a0015;
		public static final int app_bg_white=0x7f0a0016;
		public static final int app_color=0x7f0a0013;
		public static final int background_gray=0x7f0a001a;
		public static final int badge_bg_textnum=0x7f0a0040;
		public static final int bar_bg=0x7f0a0017;
		public static final int bg_img_color=0x7f0a002a;
		public static final int bg_img_tran=0x7f0a002c;
		public static final int bg_loading=0x7f0a002e;
		public static final int bg_text_color=0x7f0a002b;
		public static final int bg_text_tran=0x7f0a002d;
		public static final int black=0x7f0a0038;
		public static final int blue=0x7f0a0012;
		public static final int default_circle_indicator_fill_color=0x7f0a0008;
		public static final int default_circle_indicator_page_color=0x7f0a0009;
		public static final int default_circle_indicator_stroke_color=0x7f0a000a;
		public static final int default_line_indicator_selected_color=0x7f0a000b;
		public static final int default_line_indicator_unselected_color=0x7f0a000c;
		public static final int default_title_indicator_footer_color=0x7f0a000d;
		public static final int default_title_indicator_selected_color=0x7f0a000e;
		public static final int default_title_indicator_text_color=0x7f0a000f;
		public static final int default_underline_indicator_selected_color=0x7f0a0010;
		public static final int edittext_hint_gray=0x7f0a001b;
		public static final int gold=0x7f0a0033;
		public static final int gray=0x7f0a0036;
		public static final int gray_center=0x7f0a003e;
		public static final int gray_deep=0x7f0a003d;
		public static final int gray_light=0x7f0a003f;
		public static final int green=0x7f0a0037;
		public static final int green_blue=0x7f0a003a;
		public static final int green_cyan=0x7f0a003b;
		public static final int green_deep=0x7f0a0039;
		public static final int item_gray=0x7f0a0026;
		public static final int item_gray_pressed=0x7f0a0027;
		public static final int item_transparent_white=0x7f0a0028;
		public static final int item_transparent_white_pressed=0x7f0a0029;
		public static final int item_white=0x7f0a0024;
		public static final int item_white_pressed=0x7f0a0025;
		public static final int layout_selecter_gray=0x7f0a0020;
		public static final int layout_selecter_white=0x7f0a001e;
		public static final int layout_selecter_white_pressed=0x7f0a001f;
		/**
		 * Color2.line_gray (0x7f0a001c) and Drawable2.line_gray (0x7f0200f5) are different
		 * resources with the same name. Only the enclosing class decides which number a caller
		 * gets.
		 */
		public static final int line_gray=0x7f0a001c;
		public static final int line_green=0x7f0a001d;
		public static final int listview_selecter_pressed=0x7f0a0021;
		public static final int orange=0x7f0a0035;
		public static final int orange_red=0x7f0a003c;
		public static final int pink=0x7f0a0034;
		public static final int red=0x7f0a0011;
		public static final int search_bg=0x7f0a0019;
		public static final int snow=0x7f0a0032;
		public static final int tab_bg=0x7f0a0018;
		public static final int text_gray=0x7f0a0022;
		public static final int text_orange=0x7f0a0023;
		public static final int vpi__background_holo_dark=0x7f0a0000;
		public static final int vpi__background_holo_light=0x7f0a0001;
		public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a0004;
		public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a0005;
		public static final int vpi__bright_foreground_holo_dark=0x7f0a0002;
		public static final int vpi__bright_foreground_holo_light=0x7f0a0003;
		public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a0006;
		public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a0007;
		public static final int vpi__dark_theme=0x7f0a0041;
		public static final int vpi__light_theme=0x7f0a0042;
		public static final int white=0x7f0a0030;
		public static final int yellow=0x7f0a0031;
	}
	/**
	 * Dimension ids in the 0x7f08 block, from indicator_right_padding at 0x7f080000 to
	 * view_love_msg_text_maxwidth at 0x7f080065. Listed by name, so neighbouring lines are often
	 * far apart in value.
	 */
	public static final class Dimen {
		public static final int actionbar_height=0x7f080016;
		public static final int actionbar_item_height=0x7f080017;
		public static final int actionbar_item_width=0x7f080018;
		public static final int activity_horizontal_margin=0x7f080012;
		public static final int activity_vertical_margin=0x7f080013;
		public static final int anim_circle_indicator_height=0x7f080015;
		public static final int bar_bottom_height=0x7f08001a;
		public static final int bar_icon=0x7f080021;
		public static final int bar_img_height=0x7f080023;
		public static final int bar_img_margin=0x7f080024;
		public static final int bar_img_width=0x7f080022;
		public static final int bar_imgbtn_height=0x7f080026;
		public static final int bar_imgbtn_margin=0x7f080027;
		public static final int bar_imgbtn_padding=0x7f080028;
		public static final int bar_imgbtn_width=0x7f080025;
		public static final int bar_margin=0x7f08001b;
		public static final int bar_padding=0x7f08001c;
		public static final int bar_text=0x7f08001d;
		public static final int bar_title=0x7f08001e;
		public static final int bar_title_margin=0x7f08001f;
		public static final int bar_title_marginLeft=0x7f080020;
		public static final int bar_top_height=0x7f080019;
		public static final int comment_edittext_height=0x7f080059;
		/**
		 * The default_ dimension ids for the circle, line and title indicators are numbered
		 * 0x7f080005 through 0x7f080011. That order is circle, then line, then title, which
		 * differs from the name order within each group, such as line_width (0x7f080007) before
		 * gap_width (0x7f080008).
		 */
		public static final int default_circle_indicator_radius=0x7f080005;
		public static final int default_circle_indicator_stroke_width=0x7f080006;
		public static final int default_line_indicator_gap_width=0x7f080008;
		public static final int default_line_indicator_line_width=0x7f080007;
		public static final int default_line_indicator_stroke_width=0x7f080009;
		public static final int default_title_indicator_clip_padding=0x7f08000a;
		public static final int default_title_indicator_footer_indicator_height=0x7f08000c;
		public static final int default_title_indicator_footer_indicator_underline_padding=0x7f08000d;
		public static final int default_title_indicator_footer_line_height=0x7f08000b;
		public static final int default_title_indicator_footer_padding=0x7f08000e;
		public static final int default_title_indicator_text_size=0x7f08000f;
		public static final int default_title_indicator_title_padding=0x7f080010;
		public static final int default_title_indicator_top_padding=0x7f080011;
		public static final int header_footer_left_right_padding=0x7f080003;
		public static final int header_footer_top_bottom_padding=0x7f080004;
		public static final int header_height=0x7f08005f;
		public static final int header_logo_size=0x7f080060;
		public static final int indicator_corner_radius=0x7f080001;
		public static final int indicator_internal_padding=0x7f080002;
		public static final int indicator_right_padding=0x7f080000;
		public static final int layout_height=0x7f08003c;
		public static final int layout_mid_height=0x7f08003d;
		public static final int layout_mid_icon_height=0x7f080047;
		public static final int layout_mid_icon_width=0x7f080046;
		public static final int layout_mid_img_height=0x7f080045;
		public static final int layout_mid_img_width=0x7f080044;
		public static final int layout_mid_marginTop=0x7f080041;
		public static final int layout_mid_padding=0x7f08003e;
		public static final int layout_mid_paddingLeft=0x7f08003f;
		public static final int layout_mid_paddingRight=0x7f080040;
		public static final int layout_mid_title=0x7f080042;
		public static final int layout_mid_title_marginLeft=0x7f080043;
		public static final int layout_small_height=0x7f080048;
		public static final int layout_small_icon_height=0x7f080052;
		public static final int layout_small_icon_width=0x7f080051;
		public static final int layout_small_img_height=0x7f080050;
		public static final int layout_small_img_width=0x7f08004f;
		public static final int layout_small_marginTop=0x7f08004c;
		public static final int layout_small_padding=0x7f080049;
		public static final int layout_small_paddingLeft=0x7f08004a;
		public static final int layout_small_paddingRight=0x7f08004b;
		public static final int layout_small_title=0x7f08004d;
		public static final int layout_small_title_marginLeft=0x7f08004e;
		public static final int list_padding=0x7f08005d;
		public static final int listitem_height=0x7f080036;
		public static final int listitem_height_palylist=0x7f080038;
		public static final int listitem_icon_height=0x7f08003b;
		public static final int listitem_icon_width=0x7f08003a;
		public static final int listitem_maxheight=0x7f080037;
		public static final int listitem_textsize=0x7f080039;
		public static final int love_item_padding=0x7f080061;
		public static final int love_item_textlayout_height=0x7f080062;
		public static final int love_item_textlayout_padding=0x7f080063;
		public static final int mainradio_icon_height=0x7f08005b;
		public static final int mainradio_icon_width=0x7f08005a;
		public static final int page_margin=0x7f080014;
		public static final int search_layout_height=0x7f080029;
		public static final int shadow_width=0x7f08005e;
		public static final int slidingmenu_offset=0x7f08005c;
		public static final int tab_bottom_height=0x7f08002c;
		public static final int tab_height=0x7f08002a;
		public static final int tab_img_height=0x7f080033;
		public static final int tab_img_margin=0x7f080034;
		public static final int tab_img_padding=0x7f080035;
		public static final int tab_img_width=0x7f080032;
		public static final int tab_paddingBottom=0x7f08002e;
		public static final int tab_paddingTop=0x7f08002d;
		public static final int tab_text=0x7f08002f;
		public static final int tab_title=0x7f080030;
		public static final int tab_title_marginLeft=0x7f080031;
		public static final int tab_top_height=0x7f08002b;
		public static final int textsize=0x7f080053;
		public static final int textsizeT1=0x7f080054;
		public static final int textsizeT2=0x7f080055;
		public static final int textsizeT3=0x7f080056;
		public static final int textsize_mainradio=0x7f080057;
		public static final int textsize_park=0x7f080058;
		public static final int view_love_msg_maxwidth=0x7f080064;
		public static final int view_love_msg_text_maxwidth=0x7f080065;
	}
	/**
	 * Drawable ids in the 0x7f02 block, from 0x7f020000 to 0x7f020223. Most follow name order, but
	 * the ids from 0x7f02020e upward (the vpi__ tab drawables, white_radius, xlistview_arrow,
	 * waveform_, selection_border, playback_indicator, grid_line, timecode and type_bkgnd_) are
	 * out of that order. Neighbours in this listing are therefore not always numeric neighbours.
	 */
	public static final class Drawable2 {
		public static final int actionbar_back_selector=0x7f020000;
		public static final int actionbar_indicator=0x7f020001;
		public static final int actionbar_search_bg_shape=0x7f020002;
		public static final int add_normal=0x7f020003;
		public static final int add_pressed=0x7f020004;
		public static final int add_zj=0x7f020005;
		public static final int anonymous=0x7f020006;
		public static final int app_icon=0x7f020007;
		public static final int app_icon_fillet=0x7f020008;
		public static final int back_arrow_normal=0x7f020009;
		public static final int back_arrow_normal_gray=0x7f02000a;
		public static final int balck_radius_square=0x7f02000b;
		public static final int bg_code=0x7f02000c;
		public static final int bg_color_1=0x7f02000d;
		public static final int bg_color_2=0x7f02000e;
		public static final int bg_color_3=0x7f02000f;
		public static final int bg_color_4=0x7f020010;
		public static final int bg_comment=0x7f020011;
		public static final int bg_comment_bottom=0x7f020012;
		public static final int bg_defult=0x7f020013;
		public static final int bg_edit_txt=0x7f020014;
		public static final int bg_fans=0x7f020015;
		public static final int bg_focus=0x7f020016;
		public static final int bg_input=0x7f020017;
		public static final int bg_like=0x7f020018;
		public static final int bg_line=0x7f020019;
		public static final int bg_list_left=0x7f02001a;
		public static final int bg_login_input=0x7f02001b;
		public static final int bg_nav=0x7f02001c;
		public static final int bg_personal_code=0x7f02001d;
		public static final int bg_player=0x7f02001e;
		public static final int bg_praise=0x7f02001f;
		public static final int bg_recording=0x7f020020;
		public static final int bg_search_white=0x7f020021;
		public static final int bg_star=0x7f020022;
		public static final int bg_tips=0x7f020023;
		public static final int btn_add_focus_off=0x7f020024;
		public static final int btn_add_focus_on=0x7f020025;
		public static final int btn_bg_green=0x7f020026;
		public static final int btn_bg_shape=0x7f020027;
		public static final int btn_bg_shape_black=0x7f020028;
		public static final int btn_bg_shape_corners=0x7f020029;
		public static final int btn_bg_white=0x7f02002a;
		public static final int btn_bhy_play=0x7f02002b;
		public static final int btn_bhy_stop=0x7f02002c;
		public static final int btn_cancel_h=0x7f02002d;
		public static final int btn_cancel_n=0x7f02002e;
		public static final int btn_choose_normal=0x7f02002f;
		public static final int btn_choose_selected=0x7f020030;
		public static final int btn_focus_off=0x7f020031;
		public static final int btn_focus_on=0x7f020032;
		public static final int btn_gray_h=0x7f020033;
		public static final int btn_gray_n=0x7f020034;
		public static final int btn_login_h=0x7f020035;
		public static final int btn_login_n=0x7f020036;
		public static final int btn_orange_h=0x7f020037;
		public static final int btn_orange_n=0x7f020038;
		public static final int btn_personal_reply=0x7f020039;
		public static final int btn_play_all=0x7f02003a;
		public static final int btn_play_all_h=0x7f02003b;
		public static final int btn_play_all_n=0x7f02003c;
		public static final int btn_r=0x7f02003d;
		public static final int btn_re=0x7f02003e;
		public static final int btn_recording_h=0x7f02003f;
		public static final int btn_register_h=0x7f020040;
		public static final int btn_register_n=0x7f020041;
		public static final int btn_reply=0x7f020042;
		public static final int btn_select=0x7f020043;
		public static final int btn_selecter_bg_transtogray=0x7f020044;
		public static final int btn_selecter_bg_whitetogray=0x7f020045;
		public static final int btn_selecter_green=0x7f020046;
		public static final int btn_selecter_login=0x7f020047;
		public static final int btn_selecter_next=0x7f020048;
		public static final int btn_selecter_pre=0x7f020049;
		public static final int btn_shape_cancel=0x7f02004a;
		public static final int btn_share_h=0x7f02004b;
		public static final int btn_share_n=0x7f02004c;
		public static final int btn_tel_off=0x7f02004d;
		public static final int btn_tel_on=0x7f02004e;
		public static final int btn_white_border_h=0x7f02004f;
		public static final int btn_white_border_n=0x7f020050;
		public static final int close_btn=0x7f020051;
		public static final int de_start_bg=0x7f020052;
		public static final int default_img_01=0x7f020053;
		public static final int default_img_02=0x7f020054;
		public static final int default_img_null=0x7f020055;
		public static final int default_ptr_flip=0x7f020056;
		public static final int default_ptr_rotate=0x7f020057;
		public static final int download_icon_normal=0x7f020058;
		public static final int download_icon_white=0x7f020059;
		public static final int dt_btn_attention_off=0x7f02005a;
		public static final int dt_btn_attention_on=0x7f02005b;
		public static final int dt_btn_subscribe=0x7f02005c;
		public static final int dt_btn_subscribe_off=0x7f02005d;
		public static final int dt_btn_subscribe_on=0x7f02005e;
		public static final int dt_search_icon=0x7f02005f;
		public static final int edit_bg_shape=0x7f020060;
		public static final int edit_bg_shape_corners=0x7f020061;
		public static final int edit_bg_shape_feedback=0x7f020062;
		public static final int edit_bg_shape_tran=0x7f020063;
		public static final int edit_shape_bg_square=0x7f020064;
		public static final int empty_photo=0x7f020065;
		public static final int fx_img_bhy=0x7f020066;
		public static final int fx_img_dbj=0x7f020067;
		public static final int fx_img_diantai=0x7f020068;
		public static final int fx_img_dxs=0x7f020069;
		public static final int fx_img_hbq=0x7f02006a;
		public static final int fx_img_xdl=0x7f02006b;
		public static final int fx_txt_bhy=0x7f02006c;
		public static final int fx_txt_byh=0x7f02006d;
		public static final int fx_txt_dbj=0x7f02006e;
		public static final int fx_txt_diantai=0x7f02006f;
		public static final int fx_txt_dxs=0x7f020070;
		public static final int fx_txt_hbq=0x7f020071;
		public static final int fx_txt_xdl=0x7f020072;
		/**
		 * grid_line is 0x7f02021c, among the highest values, even though it sits in the g part of
		 * the alphabetical listing.
		 */
		public static final int grid_line=0x7f02021c;
		public static final int history_icon=0x7f020073;
		public static final int ic_launcher=0x7f020074;
		public static final int ic_transparent=0x7f020075;
		/**
		 * Drawable2.icon (0x7f020076) and Id.icon (0x7f0901ac) are separate; both are int, so the
		 * compiler does not catch using one for the other.
		 */
		public static final int icon=0x7f020076;
		public static final int icon_action=0x7f020077;
		public static final int icon_albums_h=0x7f020078;
		public static final int icon_albums_n=0x7f020079;
		public static final int icon_area=0x7f02007a;
		public static final int icon_arrow=0x7f02007b;
		public static final int icon_barrage_off=0x7f02007c;
		public static final int icon_barrage_open=0x7f02007d;
		public static final int icon_book=0x7f02007e;
		public static final int icon_boy=0x7f02007f;
		public static final int icon_call=0x7f020080;
		public static final int icon_checked=0x7f020081;
		public static final int icon_code=0x7f020082;
		public static final int icon_collect=0x7f020083;
		public static final int icon_collection=0x7f020084;
		public static final int icon_collection_h=0x7f020085;
		public static final int icon_comment=0x7f020086;
		public static final int icon_comment2=0x7f020087;
		public static final int icon_comment_f=0x7f020088;
		public static final int icon_cut=0x7f020089;
		public static final int icon_delete=0x7f02008a;
		public static final int icon_down_del=0x7f02008b;
		public static final int icon_downlaod=0x7f02008c;
		public static final int icon_download_normal=0x7f02008d;
		public static final int icon_dt_search=0x7f02008e;
		public static final int icon_dwon_ing=0x7f02008f;
		public static final int icon_dwon_ok=0x7f020090;
		public static final int icon_dwon_stop=0x7f020091;
		public static final int icon_edit=0x7f020092;
		public static final int icon_fans=0x7f020093;
		public static final int icon_girl=0x7f020094;
		public static final int icon_like=0x7f020095;
		public static final int icon_like2=0x7f020096;
		public static final int icon_like2_h=0x7f020097;
		public static final int icon_like_red=0x7f020098;
		public static final int icon_link_blue=0x7f020099;
		public static final int icon_loading=0x7f02009a;
		public static final int icon_love_list=0x7f02009b;
		public static final int icon_mai=0x7f02009c;
		public static final int icon_mai2=0x7f02009d;
		public static final int icon_main_head_scan=0x7f02009e;
		public static final int icon_main_head_user=0x7f02009f;
		public static final int icon_message=0x7f0200a0;
		public static final int icon_more=0x7f0200a1;
		public static final int icon_music=0x7f0200a2;
		public static final int icon_personal_edit=0x7f0200a3;
		public static final int icon_picture=0x7f0200a4;
		public static final int icon_playbill_play=0x7f0200a5;
		public static final int icon_player_list=0x7f0200a6;
		public static final int icon_player_next=0x7f0200a7;
		public static final int icon_player_play=0x7f0200a8;
		public static final int icon_player_stop=0x7f0200a9;
		public static final int icon_position=0x7f0200aa;
		public static final int icon_praise_off=0x7f0200ab;
		public static final int icon_praise_on=0x7f0200ac;
		public static final int icon_praise_red=0x7f0200ad;
		public static final int icon_recording_close=0x7f0200ae;
		public static final int icon_report=0x7f0200af;
		public static final int icon_s_close=0x7f0200b0;
		public static final int icon_s_player=0x7f0200b1;
		public static final int icon_s_stop=0x7f0200b2;
		public static final int icon_search=0x7f0200b3;
		public static final int icon_search_off=0x7f0200b4;
		public static final int icon_search_on=0x7f0200b5;
		public static final int icon_search_white=0x7f0200b6;
		public static final int icon_select=0x7f0200b7;
		public static final int icon_selector_bg_shape=0x7f0200b8;
		public static final int icon_share=0x7f0200b9;
		public static final int icon_sound_btn_play_h=0x7f0200ba;
		public static final int icon_sound_btn_play_n=0x7f0200bb;
		public static final int icon_star=0x7f0200bc;
		public static final int icon_star_red=0x7f0200bd;
		public static final int icon_station=0x7f0200be;
		public static final int icon_station_sound=0x7f0200bf;
		public static final int icon_station_subscribe=0x7f0200c0;
		public static final int icon_station_voice=0x7f0200c1;
		public static final int icon_story_like=0x7f0200c2;
		public static final int icon_story_play=0x7f0200c3;
		public static final int icon_story_stop=0x7f0200c4;
		public static final int icon_subscribe=0x7f0200c5;
		public static final int icon_time=0x7f0200c6;
		public static final int icon_tip=0x7f0200c7;
		public static final int icon_tips=0x7f0200c8;
		public static final int icon_trash=0x7f0200c9;
		public static final int icon_unchecked=0x7f0200ca;
		public static final int icon_user=0x7f0200cb;
		public static final int icon_user_white=0x7f0200cc;
		public static final int icon_v=0x7f0200cd;
		public static final int icon_voice_n=0x7f0200ce;
		public static final int img_albums_nomal=0x7f0200cf;
		public static final int img_code=0x7f0200d0;
		public static final int img_user_defult=0x7f0200d1;
		public static final int indicator_arrow=0x7f0200d2;
		public static final int indicator_bg_bottom=0x7f0200d3;
		public static final int indicator_bg_top=0x7f0200d4;
		public static final int infiniteindicator_balck_radius_square=0x7f0200d5;
		public static final int infiniteindicator_infiniteindicator_white_radius=0x7f0200d6;
		public static final int item_bg_poster=0x7f0200d7;
		public static final int item_selecter_graytogray=0x7f0200d8;
		public static final int item_selecter_transparent_white=0x7f0200d9;
		public static final int item_selecter_transparenttogray=0x7f0200da;
		public static final int item_selecter_whitetogray=0x7f0200db;
		public static final int jpush_border_bg=0x7f0200dc;
		public static final int jpush_bottom_bg=0x7f0200dd;
		public static final int jpush_corners_bg=0x7f0200de;
		public static final int jpush_ic_richpush_actionbar_back=0x7f0200df;
		public static final int jpush_ic_richpush_actionbar_divider=0x7f0200e0;
		public static final int jpush_notification_icon=0x7f0200e1;
		public static final int jpush_richpush_btn_selector=0x7f0200e2;
		public static final int jpush_stripes=0x7f0200e3;
		public static final int jpush_tiledstripes=0x7f0200e4;
		public static final int jpush_top_bg=0x7f0200e5;
		public static final int label_personal=0x7f0200e6;
		public static final int lable_certification=0x7f0200e7;
		public static final int lable_finish=0x7f0200e8;
		public static final int lable_ing=0x7f0200e9;
		public static final int layout_bg_line_gray=0x7f0200ea;
		public static final int layout_bg_top_gray=0x7f0200eb;
		public static final int layout_selecter_bg_green=0x7f0200ec;
		public static final int layout_selecter_menu=0x7f0200ed;
		public static final int layout_selecter_towhite=0x7f0200ee;
		public static final int layout_selecter_white2gray=0x7f0200ef;
		public static final int layout_shape_dimensioncode_bg=0x7f0200f0;
		public static final int line=0x7f0200f1;
		public static final int line_dashes=0x7f0200f2;
		public static final int line_diviver=0x7f0200f3;
		public static final int line_frame=0x7f0200f4;
		public static final int line_gray=0x7f0200f5;
		public static final int line_solid_divider_ccc=0x7f0200f6;
		public static final int line_solid_divider_fff=0x7f0200f7;
		/**
		 * loading_0 through loading_7 are consecutive (0x7f0200f9..0x7f020100), so loading_0 + n
		 * equals loading_n for n from 0 to 7. loading itself is 0x7f0200f8, one below loading_0.
		 * Id.loading is a different number.
		 */
		public static final int loading=0x7f0200f8;
		public static final int loading_0=0x7f0200f9;
		public static final int loading_1=0x7f0200fa;
		public static final int loading_2=0x7f0200fb;
		public static final int loading_3=0x7f0200fc;
		public static final int loading_4=0x7f0200fd;
		public static final int loading_5=0x7f0200fe;
		public static final int loading_6=0x7f0200ff;
		public static final int loading_7=0x7f020100;
		public static final int loading_img=0x7f020101;
		public static final int login_logo=0x7f020102;
		public static final int login_password=0x7f020103;
		public static final int login_qq_h=0x7f020104;
		public static final int login_qq_n=0x7f020105;
		public static final int login_txt=0x7f020106;
		public static final int login_user=0x7f020107;
		public static final int login_weibo_h=0x7f020108;
		public static final int login_weibo_n=0x7f020109;
		public static final int login_weixin_h=0x7f02010a;
		public static final int login_weixin_n=0x7f02010b;
		public static final int love=0x7f02010c;
		public static final int main_certification=0x7f02010d;
		public static final int main_finish=0x7f02010e;
		public static final int main_flag=0x7f02010f;
		public static final int main_hot=0x7f020110;
		public static final int main_ing=0x7f020111;
		public static final int main_six=0x7f020112;
		public static final int mainslide_shadow=0x7f020113;
		public static final int menu_bg_h=0x7f020114;
		public static final int menu_bg_line=0x7f020115;
		public static final int mm_title_btn_menu_normal=0x7f020116;
		public static final int news_item_bg=0x7f020117;
		public static final int next_icon_normal=0x7f020118;
		public static final int next_icon_press=0x7f020119;
		public static final int open_btn=0x7f02011a;
		public static final int pause_icon_normal=0x7f02011b;
		public static final int play_fragment_btn_selector_bg_shape=0x7f02011c;
		public static final int play_icon_normal=0x7f02011d;
		public static final int playback_indicator=0x7f02021b;
		public static final int player=0x7f02011e;
		public static final int player_comment_normal=0x7f02011f;
		public static final int player_like_normal=0x7f020120;
		public static final int player_like_red=0x7f020121;
		public static final int pre_icon_normal=0x7f020122;
		public static final int pre_icon_press=0x7f020123;
		public static final int progressbar_gray=0x7f020124;
		public static final int publish_prompt=0x7f020125;
		public static final int publish_voice_begin=0x7f020126;
		public static final int publish_voice_begin_bg=0x7f020127;
		public static final int publish_voice_begin_icon=0x7f020128;
		public static final int qr_code_bg=0x7f020129;
		public static final int record_marker_left=0x7f02012a;
		public static final int record_marker_right=0x7f02012b;
		public static final int recording_begin_h=0x7f02012c;
		public static final int recording_begin_n=0x7f02012d;
		public static final int recording_bg_input=0x7f02012e;
		public static final int recording_cut_line=0x7f02012f;
		public static final int recording_cut_play=0x7f020130;
		public static final int recording_cut_slider=0x7f020131;
		public static final int recording_cut_slider_down=0x7f020132;
		public static final int recording_cut_slider_up=0x7f020133;
		public static final int recording_cut_stop=0x7f020134;
		public static final int recording_rec=0x7f020135;
		public static final int recording_stop_h=0x7f020136;
		public static final int recording_stop_n=0x7f020137;
		public static final int recording_volume_adjust=0x7f020138;
		public static final int recording_volume_size=0x7f020139;
		public static final int register_choose_boy_n=0x7f02013a;
		public static final int register_choose_boy_s=0x7f02013b;
		public static final int register_choose_girl_n=0x7f02013c;
		public static final int register_choose_girl_s=0x7f02013d;
		public static final int register_defult=0x7f02013e;
		public static final int right_arrow_normal_gray=0x7f02013f;
		public static final int right_arrow_normal_white=0x7f020140;
		public static final int scan_line=0x7f020141;
		public static final int search_background=0x7f020142;
		public static final int search_background_shape=0x7f020143;
		public static final int search_background_shape_type=0x7f020144;
		public static final int search_bar_edit_normal=0x7f020145;
		public static final int search_bar_edit_pressed=0x7f020146;
		public static final int search_edit_normal=0x7f020147;
		public static final int search_edit_pressed=0x7f020148;
		public static final int search_edit_selector=0x7f020149;
		public static final int search_text_background=0x7f02014a;
		public static final int seekbar_draw=0x7f02014b;
		public static final int seekbar_draw_play=0x7f02014c;
		public static final int seekbar_thumb_normal=0x7f02014d;
		public static final int seekbar_thumb_normal2=0x7f02014e;
		public static final int seekbar_thumb_play=0x7f02014f;
		public static final int seekbar_thumb_pressed=0x7f020150;
		public static final int selection_border=0x7f02021a;
		public static final int shadow=0x7f020151;
		public static final int share_friendster_h=0x7f020152;
		public static final int share_friendster_n=0x7f020153;
		public static final int share_friendster_off=0x7f020154;
		public static final int share_friendster_on=0x7f020155;
		public static final int share_other_h=0x7f020156;
		public static final int share_other_n=0x7f020157;
		public static final int share_qq_h=0x7f020158;
		public static final int share_qq_n=0x7f020159;
		public static final int share_qq_off=0x7f02015a;
		public static final int share_qq_on=0x7f02015b;
		public static final int share_qzone_off=0x7f02015c;
		public static final int share_qzone_on=0x7f02015d;
		public static final int share_qzong_h=0x7f02015e;
		public static final int share_qzong_n=0x7f02015f;
		public static final int share_tsina_off=0x7f020160;
		public static final int share_tsina_on=0x7f020161;
		public static final int share_weibo_h=0x7f020162;
		public static final int share_weibo_n=0x7f020163;
		public static final int share_weixin_h=0x7f020164;
		public static final int share_weixin_n=0x7f020165;
		public static final int sidebar_background=0x7f020166;
		public static final int sound_btn_play_h=0x7f020167;
		public static final int sound_btn_play_n=0x7f020168;
		public static final int sound_btn_shut_h=0x7f020169;
		public static final int sound_btn_shut_n=0x7f02016a;
		public static final int ssdk_auth_title_back=0x7f02016b;
		public static final int ssdk_back_arr=0x7f02016c;
		public static final int ssdk_logo=0x7f02016d;
		public static final int ssdk_oks_auth_follow_cb_chd=0x7f02016e;
		public static final int ssdk_oks_auth_follow_cb_unc=0x7f02016f;
		public static final int ssdk_oks_auth_title_back=0x7f020170;
		public static final int ssdk_oks_blue_point=0x7f020171;
		public static final int ssdk_oks_btn_back_nor=0x7f020172;
		public static final int ssdk_oks_classic_platform_corners_bg=0x7f020173;
		public static final int ssdk_oks_edittext_back=0x7f020174;
		public static final int ssdk_oks_img_cancel=0x7f020175;
		public static final int ssdk_oks_light_blue_point=0x7f020176;
		public static final int ssdk_oks_logo_alipay=0x7f020177;
		public static final int ssdk_oks_logo_bluetooth=0x7f020178;
		public static final int ssdk_oks_logo_douban=0x7f020179;
		public static final int ssdk_oks_logo_dropbox=0x7f02017a;
		public static final int ssdk_oks_logo_email=0x7f02017b;
		public static final int ssdk_oks_logo_evernote=0x7f02017c;
		public static final int ssdk_oks_logo_facebook=0x7f02017d;
		public static final int ssdk_oks_logo_facebookmessenger=0x7f02017e;
		public static final int ssdk_oks_logo_flickr=0x7f02017f;
		public static final int ssdk_oks_logo_foursquare=0x7f020180;
		public static final int ssdk_oks_logo_googleplus=0x7f020181;
		public static final int ssdk_oks_logo_instagram=0x7f020182;
		public static final int ssdk_oks_logo_instapaper=0x7f020183;
		public static final int ssdk_oks_logo_kaixin=0x7f020184;
		public static final int ssdk_oks_logo_kakaostory=0x7f020185;
		public static final int ssdk_oks_logo_kakaotalk=0x7f020186;
		public static final int ssdk_oks_logo_laiwang=0x7f020187;
		public static final int ssdk_oks_logo_laiwangmoments=0x7f020188;
		public static final int ssdk_oks_logo_line=0x7f020189;
		public static final int ssdk_oks_logo_linkedin=0x7f02018a;
		public static final int ssdk_oks_logo_mingdao=0x7f02018b;
		public static final int ssdk_oks_logo_pinterest=0x7f02018c;
		public static final int ssdk_oks_logo_pocket=0x7f02018d;
		public static final int ssdk_oks_logo_qq=0x7f02018e;
		public static final int ssdk_oks_logo_qzone=0x7f02018f;
		public static final int ssdk_oks_logo_renren=0x7f020190;
		public static final int ssdk_oks_logo_shortmessage=0x7f020191;
		public static final int ssdk_oks_logo_sinaweibo=0x7f020192;
		public static final int ssdk_oks_logo_sohusuishenkan=0x7f020193;
		public static final int ssdk_oks_logo_tencentweibo=0x7f020194;
		public static final int ssdk_oks_logo_tumblr=0x7f020195;
		public static final int ssdk_oks_logo_twitter=0x7f020196;
		public static final int ssdk_oks_logo_vkontakte=0x7f020197;
		public static final int ssdk_oks_logo_wechat=0x7f020198;
		public static final int ssdk_oks_logo_wechatfavorite=0x7f020199;
		public static final int ssdk_oks_logo_wechatmoments=0x7f02019a;
		public static final int ssdk_oks_logo_whatsapp=0x7f02019b;
		public static final int ssdk_oks_logo_yixin=0x7f02019c;
		public static final int ssdk_oks_logo_yixinmoments=0x7f02019d;
		public static final int ssdk_oks_logo_youdao=0x7f02019e;
		public static final int ssdk_oks_pin=0x7f02019f;
		public static final int ssdk_oks_ptr_ptr=0x7f0201a0;
		public static final int ssdk_oks_shake_to_share_back=0x7f0201a1;
		public static final int ssdk_oks_skyblue_actionbar_back_btn=0x7f0201a2;
		public static final int ssdk_oks_skyblue_actionbar_ok_btn=0x7f0201a3;
		public static final int ssdk_oks_skyblue_editpage_bg=0x7f0201a4;
		public static final int ssdk_oks_skyblue_editpage_close=0x7f0201a5;
		public static final int ssdk_oks_skyblue_editpage_divider=0x7f0201a6;
		public static final int ssdk_oks_skyblue_editpage_image_bg=0x7f0201a7;
		public static final int ssdk_oks_skyblue_editpage_image_remove=0x7f0201a8;
		public static final int ssdk_oks_skyblue_logo_alipayshare=0x7f0201a9;
		public static final int ssdk_oks_skyblue_logo_alipayshare_checked=0x7f0201aa;
		public static final int ssdk_oks_skyblue_logo_baidutieba=0x7f0201ab;
		public static final int ssdk_oks_skyblue_logo_baidutieba_checked=0x7f0201ac;
		public static final int ssdk_oks_skyblue_logo_bluetooth=0x7f0201ad;
		public static final int ssdk_oks_skyblue_logo_bluetooth_checked=0x7f0201ae;
		public static final int ssdk_oks_skyblue_logo_douban=0x7f0201af;
		public static final int ssdk_oks_skyblue_logo_douban_checked=0x7f0201b0;
		public static final int ssdk_oks_skyblue_logo_dropbox=0x7f0201b1;
		public static final int ssdk_oks_skyblue_logo_dropbox_checked=0x7f0201b2;
		public static final int ssdk_oks_skyblue_logo_email=0x7f0201b3;
		public static final int ssdk_oks_skyblue_logo_email_checked=0x7f0201b4;
		public static final int ssdk_oks_skyblue_logo_evernote=0x7f0201b5;
		public static final int ssdk_oks_skyblue_logo_evernote_checked=0x7f0201b6;
		public static final int ssdk_oks_skyblue_logo_facebook=0x7f0201b7;
		public static final int ssdk_oks_skyblue_logo_facebook_checked=0x7f0201b8;
		public static final int ssdk_oks_skyblue_logo_facebookmessenger=0x7f0201b9;
		public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked=0x7f0201ba;
		public static final int ssdk_oks_skyblue_logo_flickr=0x7f0201bb;
		public static final int ssdk_oks_skyblue_logo_flickr_checked=0x7f0201bc;
		public static final int ssdk_oks_skyblue_logo_foursquare=0x7f0201bd;
		public static final int ssdk_oks_skyblue_logo_foursquare_checked=0x7f0201be;
		public static final int ssdk_oks_skyblue_logo_googleplus=0x7f0201bf;
		public static final int ssdk_oks_skyblue_logo_googleplus_checked=0x7f0201c0;
		public static final int ssdk_oks_skyblue_logo_instagram=0x7f0201c1;
		public static final int ssdk_oks_skyblue_logo_instagram_checked=0x7f0201c2;
		public static final int ssdk_oks_skyblue_logo_instapaper=0x7f0201c3;
		public static final int ssdk_oks_skyblue_logo_instapaper_checked=0x7f0201c4;
		public static final int ssdk_oks_skyblue_logo_kaixin=0x7f0201c5;
		public static final int ssdk_oks_skyblue_logo_kaixin_checked=0x7f0201c6;
		public static final int ssdk_oks_skyblue_logo_kakaostory=0x7f0201c7;
		public static final int ssdk_oks_skyblue_logo_kakaostory_checked=0x7f0201c8;
		public static final int ssdk_oks_skyblue_logo_kakaotalk=0x7f0201c9;
		public static final int ssdk_oks_skyblue_logo_kakaotalk_checked=0x7f0201ca;
		public static final int ssdk_oks_skyblue_logo_laiwangmoments=0x7f0201cb;
		public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked=0x7f0201cc;
		public static final int ssdk_oks_skyblue_logo_line=0x7f0201cd;
		public static final int ssdk_oks_skyblue_logo_line_checked=0x7f0201ce;
		public static final int ssdk_oks_skyblue_logo_linkedin=0x7f0201cf;
		public static final int ssdk_oks_skyblue_logo_linkedin_checked=0x7f0201d0;
		public static final int ssdk_oks_skyblue_logo_mingdao=0x7f0201d1;
		public static final int ssdk_oks_skyblue_logo_mingdao_checked=0x7f0201d2;
		public static final int ssdk_oks_skyblue_logo_neteasemicroblog=0x7f0201d3;
		public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked=0x7f0201d4;
		public static final int ssdk_oks_skyblue_logo_pinterest=0x7f0201d5;
		public static final int ssdk_oks_skyblue_logo_pinterest_checked=0x7f0201d6;
		public static final int ssdk_oks_skyblue_logo_pocket=0x7f0201d7;
		public static final int ssdk_oks_skyblue_logo_pocket_checked=0x7f0201d8;
		public static final int ssdk_oks_skyblue_logo_qq=0x7f0201d9;
		public static final int ssdk_oks_skyblue_logo_qq_checked=0x7f0201da;
		public static final int ssdk_oks_skyblue_logo_qzone=0x7f0201db;
		public static final int ssdk_oks_skyblue_logo_qzone_checked=0x7f0201dc;
		public static final int ssdk_oks_skyblue_logo_renren=0x7f0201dd;
		public static final int ssdk_oks_skyblue_logo_renren_checked=0x7f0201de;
		public static final int ssdk_oks_skyblue_logo_shortmessage=0x7f0201df;
		public static final int ssdk_oks_skyblue_logo_shortmessage_checked=0x7f0201e0;
		public static final int ssdk_oks_skyblue_logo_sinaweibo=0x7f0201e1;
		public static final int ssdk_oks_skyblue_logo_sinaweibo_checked=0x7f0201e2;
		public static final int ssdk_oks_skyblue_logo_sohumicroblog=0x7f0201e3;
		public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked=0x7f0201e4;
		public static final int ssdk_oks_skyblue_logo_sohusuishenkan=0x7f0201e5;
		public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked=0x7f0201e6;
		public static final int ssdk_oks_skyblue_logo_tencentweibo=0x7f0201e7;
		public static final int ssdk_oks_skyblue_logo_tencentweibo_checked=0x7f0201e8;
		public static final int ssdk_oks_skyblue_logo_tumblr=0x7f0201e9;
		public static final int ssdk_oks_skyblue_logo_tumblr_checked=0x7f0201ea;
		public static final int ssdk_oks_skyblue_logo_twitter=0x7f0201eb;
		public static final int ssdk_oks_skyblue_logo_twitter_checked=0x7f0201ec;
		public static final int ssdk_oks_skyblue_logo_vkontakte=0x7f0201ed;
		public static final int ssdk_oks_skyblue_logo_vkontakte_checked=0x7f0201ee;
		public static final int ssdk_oks_skyblue_logo_wechat=0x7f0201ef;
		public static final int ssdk_oks_skyblue_logo_wechat_checked=0x7f0201f0;
		public static final int ssdk_oks_skyblue_logo_wechatfavorite=0x7f0201f1;
		public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked=0x7f0201f2;
		public static final int ssdk_oks_skyblue_logo_wechatmoments=0x7f0201f3;
		public static final int ssdk_oks_skyblue_logo_wechatmoments_checked=0x7f0201f4;
		public static final int ssdk_oks_skyblue_logo_whatsapp=0x7f0201f5;
		public static final int ssdk_oks_skyblue_logo_whatsapp_checked=0x7f0201f6;
		public static final int ssdk_oks_skyblue_logo_yixin=0x7f0201f7;
		public static final int ssdk_oks_skyblue_logo_yixin_checked=0x7f0201f8;
		public static final int ssdk_oks_skyblue_logo_yixinmoments=0x7f0201f9;
		public static final int ssdk_oks_skyblue_logo_yixinmoments_checked=0x7f0201fa;
		public static final int ssdk_oks_skyblue_logo_youdao=0x7f0201fb;
		public static final int ssdk_oks_skyblue_logo_youdao_checked=0x7f0201fc;
		public static final int ssdk_oks_skyblue_platform_checked=0x7f0201fd;
		public static final int ssdk_oks_skyblue_platform_checked_disabled=0x7f0201fe;
		public static final int ssdk_oks_skyblue_platform_list_item=0x7f0201ff;
		public static final int ssdk_oks_skyblue_platform_list_item_selected=0x7f020200;
		public static final int ssdk_oks_skyblue_platform_list_selector=0x7f020201;
		public static final int ssdk_oks_title_back=0x7f020202;
		public static final int ssdk_oks_title_shadow=0x7f020203;
		public static final int ssdk_oks_yaoyiyao=0x7f020204;
		public static final int ssdk_title_div=0x7f020205;
		public static final int swithbutton_off_bg=0x7f020206;
		public static final int swithbutton_on_bg=0x7f020207;
		public static final int tab_top1=0x7f020208;
		public static final int tab_top2=0x7f020209;
		public static final int tab_top3=0x7f02020a;
		public static final int talk_bg=0x7f02020b;
		public static final int talk_bg2=0x7f02020c;
		public static final int talk_point=0x7f02020d;
		public static final int timecode=0x7f02021d;
		public static final int timecode_shadow=0x7f02021e;
		/**
		 * The type_bkgnd_ ids run alarm 0x7f02021f, ringtone 0x7f020220, notification 0x7f020221,
		 * music 0x7f020222 and unsupported 0x7f020223. That is not the alphabetical order shown
		 * here.
		 */
		public static final int type_bkgnd_alarm=0x7f02021f;
		public static final int type_bkgnd_music=0x7f020222;
		public static final int type_bkgnd_notification=0x7f020221;
		public static final int type_bkgnd_ringtone=0x7f020220;
		public static final int type_bkgnd_unsupported=0x7f020223;
		/**
		 * The seven vpi__tab_ drawables are 0x7f02020e..0x7f020214, placed after the ssdk_ and tab
		 * ids rather than at their alphabetical spot.
		 */
		public static final int vpi__tab_indicator=0x7f02020e;
		public static final int vpi__tab_selected_focused_holo=0x7f02020f;
		public static final int vpi__tab_selected_holo=0x7f020210;
		public static final int vpi__tab_selected_pressed_holo=0x7f020211;
		public static final int vpi__tab_unselected_focused_holo=0x7f020212;
		public static final int vpi__tab_unselected_holo=0x7f020213;
		public static final int vpi__tab_unselected_pressed_holo=0x7f020214;
		/**
		 * The waveform_ ids 0x7f020217..0x7f020219 come right after xlistview_arrow (0x7f020216),
		 * not after the other w entries.
		 */
		public static final int waveform_selected=0x7f020217;
		public static final int waveform_unselected=0x7f020218;
		public static final int waveform_unselected_bkgnd_overlay=0x7f020219;
		public static final int white_radius=0x7f020215;
		public static final int xlistview_arrow=0x7f020216;
	}
	/**
	 * View ids in the 0x7f09 block, 0x7f090000 up to 0x7f0902c0. Besides layout-specific names,
	 * the block holds short generic names such as all, always, both, none, left, right, top and
	 * bottom. These are plain int ids like every other constant here.
	 */
	public static final class Id {
		/**
		 * Id.action_settings is 0x7f0902bf and action_settings2 follows at 0x7f0902c0, the highest
		 * Id value. String.action_settings (0x7f0700c2) is a separate constant with the same name.
		 */
		public static final int action_settings=0x7f0902bf;
		public static final int action_settings2=0x7f0902c0;
		public static final int actionbarLayout=0x7f090293;
		public static final int actionbar_main_scan=0x7f090053;
		public static final int actionbar_main_search=0x7f090052;
		public static final int actionbar_main_title=0x7f090051;
		public static final int actionbar_main_user=0x7f090050;
		public static final int activity_choose_school_listView=0x7f090065;
		public static final int activity_choose_school_textView=0x7f090064;
		public static final int activity_code_adorerCount=0x7f090124;
		public static final int activity_code_declaration=0x7f090121;
		public static final int activity_code_level=0x7f090122;
		public static final int activity_code_nickname=0x7f090120;
		public static final int activity_code_programcount=0x7f090123;
		public static final int activity_forget_layout=0x7f090138;
		public static final int activity_notice_content=0x7f090137;
		public static final int activity_notice_time=0x7f090136;
		public static final int activity_notice_title=0x7f090135;
		public static final int activity_reset_layout=0x7f09013c;
		public static final int activity_search_detel=0x7f0900fa;
		public static final int activity_search_history_gridView=0x7f0900fb;
		public static final int activity_search_key_gridView=0x7f0900fc;
		public static final int activity_search_layout=0x7f0900f9;
		public static final int activity_success_layout=0x7f09014b;
		public static final int activity_timing_listview=0x7f09011b;
		public static final int afterDescendants=0x7f090041;
		public static final int alertdialog_nobtn=0x7f090153;
		public static final int alertdialog_progressbar=0x7f090152;
		public static final int alertdialog_text=0x7f090151;
		public static final int alertdialog_title=0x7f090155;
		public static final int alertdialog_yesbtn=0x7f090154;
		public static final int all=0x7f09003e;
		public static final int always=0x7f090028;
		public static final int alwaysScroll=0x7f090044;
		public static final int animation=0x7f09003f;
		public static final int anyRtl=0x7f090034;
		public static final int arrow=0x7f0901d6;
		public static final int atDescTextView=0x7f09029f;
		public static final int atLayout=0x7f09029a;
		public static final int atTextView=0x7f09029e;
		public static final int auto=0x7f090025;
		public static final int backImageView=0x7f0902a2;
		public static final int beforeDescendants=0x7f090042;
		public static final int blocksDescendants=0x7f090043;
		/**
		 * both, disabled, manualOnly, pullDownFromTop, pullFromEnd, pullFromStart,
		 * pullUpFromBottom, flip and rotate occupy the low run 0x7f09000b..0x7f090013, apart from
		 * the layout-specific ids further up.
		 */
		public static final int both=0x7f09000b;
		public static final int bottom=0x7f090017;
		public static final int bt_alias=0x7f0901bc;
		public static final int bt_tag=0x7f0901ba;
		public static final int btn_custom_close=0x7f0902ae;
		public static final int btn_custom_play=0x7f0902ad;
		public static final int btn_forgetpassword_send=0x7f09013a;
		public static final int btn_register=0x7f090149;
		public static final int btn_report=0x7f090284;
		public static final int btn_resetpassword_submit=0x7f09013f;
		public static final int btn_success_login=0x7f09014c;
		public static final int btn_timing_image=0x7f09011a;
		public static final int bu_setTime=0x7f0901bf;
		public static final int button_back=0x7f09011c;
		public static final int button_function=0x7f09011e;
		public static final int capture_container=0x7f09005c;
		public static final int capture_crop_view=0x7f09005e;
		public static final int capture_mask_bottom=0x7f090060;
		public static final int capture_mask_left=0x7f090061;
		public static final int capture_mask_right=0x7f090062;
		public static final int capture_mask_top=0x7f09005d;
		public static final int capture_preview=0x7f09005b;
		public static final int capture_scan_line=0x7f09005f;
		public static final int card_list=0x7f0901a9;
		public static final int catalog=0x7f0901db;
		/**
		 * The seven cb_ day ids are numbered in weekday order, Monday 0x7f0901c0 to Sunday
		 * 0x7f0901c6. Subtracting cb_monday gives 0 for Monday and 6 for Sunday, and cb_friday
		 * here gives 4.
		 */
		public static final int cb_friday=0x7f0901c4;
		public static final int cb_monday=0x7f0901c0;
		public static final int cb_saturday=0x7f0901c5;
		public static final int cb_sunday=0x7f0901c6;
		public static final int cb_thursday=0x7f0901c3;
		public static final int cb_tuesday=0x7f0901c1;
		public static final int cb_wednesday=0x7f0901c2;
		public static final int center=0x7f090036;
		public static final int checkedImageView=0x7f0902a7;
		public static final int circle=0x7f09004d;
		public static final int citylocation_current_layout=0x7f090066;
		public static final int closeImageView=0x7f090297;
		public static final int collegesound_gridview=0x7f0900f6;
		public static final int collegesound_ls_title=0x7f0900f7;
		public static final int collegesound_lstv=0x7f0900f8;
		public static final int comment_item_beCommentedNickname=0x7f0901ea;
		public static final int country_lvcountry=0x7f090067;
		public static final int create_qr_addLogo=0x7f090071;
		public static final int create_qr_btn=0x7f090072;
		public static final int create_qr_content=0x7f090070;
		public static final int create_qr_iv=0x7f090073;
		public static final int custom_song_icon=0x7f0902aa;
		public static final int decode=0x7f090003;
		public static final int decode_failed=0x7f090004;
		public static final int decode_succeeded=0x7f090005;
		public static final int defaultPosition=0x7f09002b;
		/**
		 * The seven default_*_indicator ids run center, center_bottom, bottom_right, bottom_left,
		 * center_top, center_top_right, center_top_left as 0x7f0901ca..0x7f0901d0. Style's Center
		 * through CenterTopLeft (0x7f0d0005..0x7f0d000b) follow the same sequence.
		 */
		public static final int default_bottom_left_indicator=0x7f0901cd;
		public static final int default_bottom_right_indicator=0x7f0901cc;
		public static final int default_center_bottom_indicator=0x7f0901cb;
		public static final int default_center_indicator=0x7f0901ca;
		public static final int default_center_top_indicator=0x7f0901ce;
		public static final int default_center_top_left_indicator=0x7f0901d0;
		public static final int default_center_top_right_indicator=0x7f0901cf;
		public static final int detail_tv=0x7f090157;
		public static final int dialog=0x7f09006b;
		public static final int disabled=0x7f09000c;
		public static final int divider=0x7f090298;
		public static final int download_label=0x7f0901f4;
		public static final int download_nickname=0x7f0901f5;
		public static final int download_pb=0x7f0901f9;
		public static final int download_remove_btn=0x7f0901f8;
		public static final int download_state=0x7f0901f6;
		public static final int download_stop_btn=0x7f0901f7;
		public static final int download_tab_1=0x7f090075;
		public static final int download_tab_2=0x7f090076;
		public static final int edit_forgetpassword_number=0x7f090139;
		public static final int edit_forgetpassword_verification=0x7f09013b;
		public static final int edit_register_nickname=0x7f090143;
		public static final int edit_register_password=0x7f090144;
		public static final int edit_register_phonenumber=0x7f090146;
		public static final int edit_register_verification=0x7f090148;
		public static final int edit_resetpassword_confirmpassword=0x7f09013e;
		public static final int edit_resetpassword_newpassword=0x7f09013d;
		public static final int edit_user_detail_nickname=0x7f09012d;
		public static final int edit_user_detail_synopsis=0x7f09012e;
		public static final int end_time=0x7f0901c8;
		public static final int endmarker=0x7f0900d4;
		public static final int endtext=0x7f0900da;
		public static final int etSearch=0x7f090092;
		public static final int et_alias=0x7f0901bb;
		public static final int et_tag=0x7f0901b9;
		public static final int expendlist=0x7f09015c;
		public static final int express_list_content=0x7f09021c;
		public static final int express_list_time=0x7f09021d;
		public static final int expressdetail_text=0x7f09007a;
		public static final int ffwd=0x7f0900de;
		public static final int fill=0x7f090049;
		public static final int filter_edit=0x7f09015e;
		public static final int firstStrong=0x7f090035;
		public static final int fl_inner=0x7f09028b;
		public static final int flip=0x7f090012;
		public static final int fragment_main_play=0x7f090090;
		public static final int fullscreen=0x7f09004b;
		public static final int gone=0x7f09001c;
		public static final int gravity=0x7f090037;
		public static final int gridView=0x7f0902a4;
		/**
		 * Id.gridview (0x7f090000) and Id.gridView (0x7f0902a4) differ only in letter case and are
		 * separate ids. The same holds for webview (0x7f090001) and webView (0x7f09014d).
		 */
		public static final int gridview=0x7f090000;
		public static final int hScrollView=0x7f09029c;
		public static final int hander_image=0x7f09011f;
		public static final int hardware=0x7f09002e;
		public static final int header=0x7f090097;
		public static final int header_logo=0x7f090099;
		public static final int header_picture=0x7f090098;
		public static final int high=0x7f090026;
		public static final int horizontal=0x7f09001f;
		public static final int horizontalScrollView1=0x7f0900cc;
		public static final int icon=0x7f0901ac;
		public static final int id_play_viewpager=0x7f0900aa;
		public static final int id_tv_loadingmsg=0x7f090150;
		public static final int ifContentScrolls=0x7f090029;
		public static final int image=0x7f0901a8;
		public static final int image0=0x7f090282;
		public static final int image1=0x7f090283;
		public static final int imageRemoveBtn=0x7f0902a1;
		public static final int imageView=0x7f0902a0;
		public static final int imageView1=0x7f09010f;
		public static final int imageView2=0x7f0900cb;
		public static final int image_set_toggle=0x7f0900fe;
		public static final int imagesLinearLayout=0x7f09029d;
		public static final int include1=0x7f090063;
		public static final int indicator=0x7f0900ab;
		/**
		 * indicator_anim_circle, indicator_anim_line and indicator_default are the consecutive ids
		 * 0x7f090019..0x7f09001b. indicator_default_circle (0x7f0900f5) is outside that run.
		 */
		public static final int indicator_anim_circle=0x7f090019;
		public static final int indicator_anim_line=0x7f09001a;
		public static final int indicator_default=0x7f09001b;
		public static final int indicator_default_circle=0x7f0900f5;
		public static final int info=0x7f0900d5;
		public static final int information_collection=0x7f090133;
		public static final int information_comment=0x7f09012f;
		public static final int information_focus=0x7f090132;
		public static final int information_like=0x7f090131;
		public static final int information_notification=0x7f090134;
		public static final int information_text=0x7f090130;
		public static final int inherit=0x7f090030;
		public static final int init=0x7f0901b3;
		public static final int insideInset=0x7f090021;
		public static final int insideOverlay=0x7f090022;
		public static final int invisible=0x7f09001d;
		public static final int item_comment_beCommentedContent=0x7f0901ed;
		public static final int item_comment_re=0x7f0901ee;
		public static final int item_comment_replay=0x7f0901e9;
		public static final int item_comment_text=0x7f0901ec;
		public static final int item_comment_time=0x7f0901eb;
		public static final int item_comment_usericon=0x7f0901e7;
		public static final int item_comment_username=0x7f0901e8;
		public static final int item_count=0x7f0901a3;
		public static final int item_image=0x7f090198;
		public static final int item_main_home_gridview=0x7f090249;
		public static final int item_main_home_gridview_anchor=0x7f09024a;
		public static final int item_main_home_more=0x7f090247;
		public static final int item_main_home_title=0x7f090248;
		public static final int item_mainfind_type=0x7f09019c;
		public static final int item_play_comment_icon=0x7f09025a;
		public static final int item_play_comment_name=0x7f09025b;
		public static final int item_play_comment_text=0x7f09025d;
		public static final int item_play_comment_time=0x7f09025c;
		public static final int item_radiolist_img=0x7f0901e0;
		public static final int item_radiolist_layout=0x7f0901e2;
		public static final int item_radiolist_nickname=0x7f0901e5;
		public static final int item_radiolist_num=0x7f0901e4;
		public static final int item_radiolist_phone=0x7f090271;
		public static final int item_radiolist_time=0x7f0901e6;
		public static final int item_radiolist_title1=0x7f0901e3;
		public static final int item_radiolist_title2=0x7f090261;
		public static final int item_radiolist_top=0x7f0901e1;
		public static final int item_schoolpeople_call=0x7f090275;
		public static final int item_schoolpeople_img=0x7f090272;
		public static final int item_schoolpeople_title1=0x7f090273;
		public static final int item_schoolpeople_title2=0x7f090274;
		public static final int item_searchlist_img=0x7f090278;
		public static final int item_searchlist_title1=0x7f090279;
		public static final int item_sound_album_choice_title=0x7f09027a;
		public static final int item_storydetail_time=0x7f09027c;
		public static final int item_storydetail_title=0x7f09027b;
		public static final int item_storylist_img=0x7f09026f;
		public static final int item_storylist_numb=0x7f09026e;
		public static final int item_storylist_state=0x7f090270;
		public static final int item_storylist_time=0x7f09026d;
		public static final int item_storylist_title=0x7f09026c;
		public static final int item_title=0x7f090199;
		public static final int item_type=0x7f09019a;
		public static final int ivDeleteText=0x7f090093;
		public static final int iv_route=0x7f090156;
		public static final int lastUpdate=0x7f0901da;
		public static final int layout=0x7f0901d7;
		public static final int layout_position_get=0x7f09017e;
		public static final int layout_position_search=0x7f090180;
		public static final int layout_root=0x7f0901b8;
		public static final int layout_search=0x7f0902af;
		public static final int layout_search_editText=0x7f0902b0;
		public static final int left=0x7f09002c;
		public static final int like=0x7f0901ab;
		public static final int linearLayout1=0x7f090074;
		public static final int list=0x7f09004f;
		public static final int list_item_choose_school_textView=0x7f0901d1;
		public static final int list_item_imagecheck=0x7f09026a;
		public static final int list_item_imageview=0x7f09026b;
		public static final int list_item_layout=0x7f090269;
		public static final int listiew_timing_layout=0x7f09027d;
		public static final int listview=0x7f090096;
		public static final int listview_fans_focus=0x7f090221;
		public static final int listview_fans_hander=0x7f09021e;
		public static final int listview_fans_signature=0x7f090220;
		public static final int listview_fans_username=0x7f09021f;
		public static final int listview_timing_choise=0x7f09027f;
		public static final int listview_timing_text=0x7f09027e;
		public static final int loadFull=0x7f0901d2;
		/**
		 * Id.loading (0x7f0901d5) names a view; Drawable2.loading (0x7f0200f8) names an image. The
		 * two are interchangeable only as far as the compiler is concerned.
		 */
		public static final int loading=0x7f0901d5;
		public static final int loadingImageView=0x7f09014f;
		public static final int loading_bar=0x7f090291;
		public static final int locale=0x7f090031;
		public static final int login_btn=0x7f09007e;
		public static final int login_byqq=0x7f090081;
		public static final int login_byweibo=0x7f090083;
		public static final int login_byweixin=0x7f090082;
		public static final int login_findPw=0x7f090080;
		public static final int login_register=0x7f09007f;
		public static final int login_userName=0x7f09007c;
		public static final int login_userPw=0x7f09007d;
		public static final int logoImageView=0x7f0902a5;
		public static final int logout_cancel=0x7f090085;
		public static final int logout_yes=0x7f090086;
		public static final int love_comment_layout=0x7f09006d;
		public static final int love_item_commenticon=0x7f09023c;
		public static final int love_item_commentlayout=0x7f09023b;
		public static final int love_item_commenttext=0x7f09023d;
		public static final int love_item_likeicon=0x7f09023f;
		public static final int love_item_likelayout=0x7f09023e;
		public static final int love_item_liketext=0x7f090240;
		public static final int love_item_msglayout=0x7f090239;
		public static final int love_item_text=0x7f090238;
		public static final int love_item_textlayout=0x7f090237;
		public static final int love_item_usericon=0x7f090242;
		public static final int love_item_usertext=0x7f090241;
		public static final int loveadd_checkbox=0x7f09008a;
		public static final int loveadd_edit=0x7f090088;
		public static final int loveadd_tip=0x7f090089;
		public static final int low=0x7f090027;
		public static final int lstv=0x7f09007b;
		public static final int ltr=0x7f090032;
		public static final int lv_collection_hander=0x7f0901dc;
		public static final int lv_collection_icon=0x7f0901df;
		public static final int lv_collection_name=0x7f0901de;
		public static final int lv_collection_title=0x7f0901dd;
		public static final int lv_comment_btn=0x7f090227;
		public static final int lv_comment_content=0x7f090225;
		public static final int lv_comment_headimage=0x7f090222;
		public static final int lv_comment_image=0x7f090228;
		public static final int lv_comment_layout=0x7f090223;
		public static final int lv_comment_time=0x7f090226;
		public static final int lv_comment_username=0x7f090224;
		public static final int lv_download=0x7f09015d;
		public static final int lv_download_album_del=0x7f0901f2;
		public static final int lv_download_album_img=0x7f0901ef;
		public static final int lv_download_album_numb=0x7f0901f1;
		public static final int lv_download_album_title=0x7f0901f0;
		public static final int lv_download_texttile=0x7f0901f3;
		/**
		 * The lv_dynamic_mint ids run from layout 0x7f0901fa up to likenum 0x7f090204. The sound
		 * and story groups follow at 0x7f090205..0x7f090210 and 0x7f090211..0x7f09021b, each group
		 * contiguous but not in name order inside.
		 */
		public static final int lv_dynamic_mint_commentnum=0x7f090202;
		public static final int lv_dynamic_mint_headimage=0x7f0901fb;
		public static final int lv_dynamic_mint_image=0x7f0901ff;
		public static final int lv_dynamic_mint_imagecomment=0x7f090201;
		public static final int lv_dynamic_mint_imagelike=0x7f090203;
		public static final int lv_dynamic_mint_layout=0x7f0901fa;
		public static final int lv_dynamic_mint_likenum=0x7f090204;
		public static final int lv_dynamic_mint_nickname=0x7f0901fc;
		public static final int lv_dynamic_mint_playbtn=0x7f090200;
		public static final int lv_dynamic_mint_prompt=0x7f0901fd;
		public static final int lv_dynamic_mint_time=0x7f0901fe;
		public static final int lv_dynamic_sound_commentnum=0x7f09020e;
		public static final int lv_dynamic_sound_content=0x7f09020c;
		public static final int lv_dynamic_sound_headimage=0x7f090206;
		public static final int lv_dynamic_sound_image=0x7f09020a;
		public static final int lv_dynamic_sound_imagecomment=0x7f09020d;
		public static final int lv_dynamic_sound_imagelike=0x7f09020f;
		public static final int lv_dynamic_sound_layout=0x7f090205;
		public static final int lv_dynamic_sound_likenum=0x7f090210;
		public static final int lv_dynamic_sound_nickname=0x7f090207;
		public static final int lv_dynamic_sound_prompt=0x7f090208;
		public static final int lv_dynamic_sound_time=0x7f090209;
		public static final int lv_dynamic_sound_title=0x7f09020b;
		public static final int lv_dynamic_story_commentnum=0x7f090219;
		public static final int lv_dynamic_story_content=0x7f090217;
		public static final int lv_dynamic_story_headimage=0x7f090212;
		public static final int lv_dynamic_story_image=0x7f090216;
		public static final int lv_dynamic_story_imagecomment=0x7f090218;
		public static final int lv_dynamic_story_imagelike=0x7f09021a;
		public static final int lv_dynamic_story_layout=0x7f090211;
		public static final int lv_dynamic_story_likenum=0x7f09021b;
		public static final int lv_dynamic_story_nickname=0x7f090213;
		public static final int lv_dynamic_story_prompt=0x7f090214;
		public static final int lv_dynamic_story_time=0x7f090215;
		public static final int lv_information_focus_headimage=0x7f090229;
		public static final int lv_information_focus_nickname=0x7f09022a;
		public static final int lv_love=0x7f09022f;
		public static final int lv_love_hander=0x7f09022b;
		public static final int lv_love_image=0x7f090231;
		public static final int lv_love_like=0x7f09022e;
		public static final int lv_love_linearLayout=0x7f09022d;
		public static final int lv_love_name=0x7f09022c;
		public static final int lv_love_time=0x7f090230;
		public static final int lv_notice_content=0x7f090236;
		public static final int lv_notice_headimage=0x7f090233;
		public static final int lv_notice_layout=0x7f090232;
		public static final int lv_notice_time=0x7f090235;
		public static final int lv_notice_titletext=0x7f090234;
		public static final int mListView=0x7f090094;
		public static final int mSearch=0x7f0900e8;
		public static final int mainRelLayout=0x7f090294;
		public static final int main_grid_anchor_image=0x7f09019f;
		public static final int main_grid_anchor_name=0x7f0901a0;
		public static final int main_grid_image=0x7f09019b;
		public static final int main_grid_title1=0x7f09019d;
		public static final int main_grid_title2=0x7f09019e;
		public static final int main_leftmenu_apply=0x7f090174;
		public static final int main_leftmenu_code=0x7f090168;
		public static final int main_leftmenu_collect=0x7f090173;
		public static final int main_leftmenu_down=0x7f090172;
		public static final int main_leftmenu_dynamic=0x7f090171;
		public static final int main_leftmenu_edit=0x7f090169;
		public static final int main_leftmenu_fans=0x7f09016f;
		public static final int main_leftmenu_friend=0x7f090170;
		public static final int main_leftmenu_gologin=0x7f090162;
		public static final int main_leftmenu_gologinbtn=0x7f090163;
		public static final int main_leftmenu_gorecord=0x7f09016c;
		public static final int main_leftmenu_message=0x7f09016d;
		public static final int main_leftmenu_messagetx=0x7f09016e;
		public static final int main_leftmenu_sex=0x7f090165;
		public static final int main_leftmenu_signed=0x7f090161;
		public static final int main_leftmenu_userGrade=0x7f090167;
		public static final int main_leftmenu_userIcon=0x7f090160;
		public static final int main_leftmenu_userLayout=0x7f09015f;
		public static final int main_leftmenu_userName=0x7f090166;
		public static final int main_leftmenu_userSay=0x7f09016b;
		public static final int main_leftmenu_userSayLayout=0x7f09016a;
		public static final int main_leftmenu_usermsg=0x7f090164;
		public static final int main_play=0x7f090177;
		public static final int main_radio_item=0x7f09024c;
		public static final int main_radio_item_bg=0x7f09024b;
		public static final int main_radio_item_icon=0x7f09024d;
		public static final int main_radio_item_num=0x7f09024f;
		public static final int main_radio_item_sub=0x7f090251;
		public static final int main_radio_item_text=0x7f090250;
		public static final int main_radio_item_title=0x7f09024e;
		public static final int main_radio_layout_search=0x7f090056;
		public static final int main_sort_item=0x7f090243;
		public static final int main_sort_item_icon=0x7f090244;
		public static final int main_sort_item_title=0x7f090245;
		public static final int main_sort_item_title2=0x7f090246;
		public static final int main_tab_find=0x7f09008d;
		public static final int main_tab_home=0x7f09008b;
		public static final int main_tab_radio=0x7f09008c;
		public static final int manualOnly=0x7f09000d;
		public static final int margin=0x7f09004c;
		public static final int mark_end=0x7f0900d9;
		public static final int mark_start=0x7f0900d7;
		/**
		 * Id.menu_frame (0x7f090280) and Layout.menu_frame (0x7f030091) share the name. Inflating
		 * needs the Layout value, and finding a view inside the inflated result needs the Id
		 * value.
		 */
		public static final int menu_frame=0x7f090280;
		public static final int menu_item_report=0x7f0900b6;
		public static final int menu_item_time=0x7f0900b5;
		public static final int more=0x7f0901d4;
		public static final int msg_rec=0x7f0901b6;
		public static final int multipleChoice=0x7f090046;
		public static final int multipleChoiceModal=0x7f090047;
		public static final int music_progress=0x7f09017b;
		public static final int music_record=0x7f0900c8;
		public static final int nameTextView=0x7f0902a6;
		public static final int never=0x7f09002a;
		public static final int news_list=0x7f0901a4;
		public static final int news_pic=0x7f0901a5;
		public static final int news_time=0x7f0901a7;
		public static final int news_title=0x7f0901a6;
		public static final int no=0x7f09003c;
		public static final int noData=0x7f0901d3;
		public static final int none=0x7f090014;
		public static final int normal=0x7f090045;
		public static final int notboringactionbar_header=0x7f090281;
		public static final int null_textView=0x7f090095;
		public static final int okImageView=0x7f0902a3;
		public static final int outsideInset=0x7f090023;
		public static final int outsideOverlay=0x7f090024;
		public static final int park_item_img=0x7f090252;
		public static final int park_item_info_img=0x7f090256;
		public static final int park_item_info_text=0x7f090257;
		public static final int park_item_like_img=0x7f090258;
		public static final int park_item_like_text=0x7f090259;
		public static final int park_item_name=0x7f090254;
		public static final int park_item_play=0x7f090253;
		public static final int park_item_radio_img=0x7f090262;
		public static final int park_item_radio_info_img=0x7f090265;
		public static final int park_item_radio_info_text=0x7f090266;
		public static final int park_item_radio_like_img=0x7f090267;
		public static final int park_item_radio_like_text=0x7f090268;
		public static final int park_item_radio_play=0x7f090263;
		public static final int park_item_radio_time=0x7f090264;
		public static final int park_item_school=0x7f090255;
		public static final int park_tab=0x7f09009a;
		public static final int park_tab_all=0x7f09009c;
		public static final int park_tab_indicator1=0x7f09009d;
		public static final int park_tab_indicator2=0x7f09009e;
		public static final int park_tab_school=0x7f09009b;
		public static final int parkadd_edit=0x7f09009f;
		public static final int parkadd_img=0x7f0900a0;
		public static final int parkadd_progressbar=0x7f0900a1;
		public static final int parkadd_recordbtn=0x7f0900a2;
		public static final int parkadd_recordtip=0x7f0900a3;
		public static final int parkdetail_img=0x7f0900a7;
		public static final int parkdetail_play=0x7f0900a6;
		public static final int parkdetail_text=0x7f0900a8;
		public static final int parkdetail_user_icon=0x7f0900a4;
		public static final int parkdetail_user_name=0x7f0900a5;
		public static final int pinnedListView=0x7f0900f4;
		public static final int play=0x7f0900d6;
		public static final int play_comment_edit=0x7f09006e;
		public static final int play_comment_submitbtn=0x7f09006f;
		public static final int play_info_signature=0x7f090184;
		public static final int play_info_userIcon=0x7f090182;
		public static final int play_info_userName=0x7f090183;
		public static final int play_layout=0x7f0900a9;
		public static final int play_list_artist=0x7f09025f;
		public static final int play_list_down=0x7f090260;
		public static final int play_list_musicname=0x7f09025e;
		public static final int play_next=0x7f0900ae;
		public static final int play_play=0x7f0900ad;
		public static final int play_pre=0x7f0900ac;
		public static final int player_list=0x7f090178;
		public static final int player_name=0x7f09017a;
		public static final int player_next=0x7f09017d;
		public static final int player_open=0x7f090179;
		public static final int player_toggloe=0x7f09017c;
		public static final int playinfo_item_img=0x7f0901a1;
		public static final int playinfo_item_title=0x7f0901a2;
		public static final int playinfo_more=0x7f090185;
		public static final int playinfo_user=0x7f090181;
		public static final int playlyric_tv=0x7f090186;
		public static final int playmain_down=0x7f090190;
		public static final int playmain_info_iv=0x7f09018b;
		public static final int playmain_info_layout=0x7f09018a;
		public static final int playmain_info_tv=0x7f09018c;
		public static final int playmain_like_iv=0x7f09018e;
		public static final int playmain_like_layout=0x7f09018d;
		public static final int playmain_like_tv=0x7f09018f;
		public static final int playmain_musicimg=0x7f090187;
		public static final int playmain_musicname=0x7f090189;
		public static final int playmain_progressBar=0x7f090188;
		public static final int playmain_seekbar=0x7f090191;
		public static final int playmain_time=0x7f090192;
		public static final int pop_layout=0x7f090084;
		public static final int pop_layout_other=0x7f0900b4;
		public static final int pop_layout_share=0x7f0900af;
		public static final int posterdetail_img=0x7f0902b1;
		public static final int posterdetail_play=0x7f0902b2;
		public static final int posterdetail_time=0x7f0902b4;
		public static final int posterdetail_title=0x7f0902b3;
		public static final int posterdetail_username=0x7f0902b5;
		/**
		 * The ptr_id_ ids 0x7f090285..0x7f09028a run header, image, spinner, textwrapper, text,
		 * last_updated. That order differs from the name order here, where last_updated sorts
		 * ahead of spinner.
		 */
		public static final int ptr_id_header=0x7f090285;
		public static final int ptr_id_image=0x7f090286;
		public static final int ptr_id_last_updated=0x7f09028a;
		public static final int ptr_id_spinner=0x7f090287;
		public static final int ptr_id_text=0x7f090289;
		public static final int ptr_id_textwrapper=0x7f090288;
		public static final int ptr_listview=0x7f0900b8;
		public static final int pullDownFromTop=0x7f09000e;
		public static final int pullFromEnd=0x7f09000f;
		public static final int pullFromStart=0x7f090010;
		public static final int pullUpFromBottom=0x7f090011;
		public static final int pull_refresh_grid=0x7f09005a;
		public static final int pull_refresh_list=0x7f090087;
		public static final int pull_refresh_scrollview=0x7f090079;
		public static final int pull_to_refresh_image=0x7f09028c;
		public static final int pull_to_refresh_progress=0x7f09028d;
		public static final int pull_to_refresh_sub_text=0x7f09028f;
		public static final int pull_to_refresh_text=0x7f09028e;
		public static final int pushmsg_content=0x7f0900b9;
		public static final int quit=0x7f090006;
		public static final int radioGroup=0x7f09012a;
		public static final int radioGroup_register=0x7f090140;
		public static final int radio_boy=0x7f09012b;
		public static final int radio_girl=0x7f09012c;
		public static final int radio_header_attention=0x7f0900be;
		public static final int radio_header_img=0x7f0900ba;
		public static final int radio_header_msg=0x7f0900bf;
		public static final int radio_header_name=0x7f0900bd;
		public static final int radio_header_radioicon=0x7f0900bb;
		public static final int radio_header_sex=0x7f0900bc;
		public static final int radio_register_boy=0x7f090141;
		public static final int radio_register_girl=0x7f090142;
		public static final int radiohome_btn_tab_layout=0x7f0900c0;
		public static final int radiohome_content=0x7f0900c5;
		public static final int radiohome_park_prompt=0x7f090193;
		public static final int radiohome_parkbtn=0x7f0900c3;
		public static final int radiohome_show_albumlayout=0x7f090195;
		public static final int radiohome_show_albummore=0x7f090196;
		public static final int radiohome_show_prompt=0x7f090194;
		public static final int radiohome_showbtn=0x7f0900c2;
		public static final int radiohome_story_prompt=0x7f090197;
		public static final int radiohome_storybtn=0x7f0900c4;
		public static final int radiohome_tab=0x7f0900c1;
		public static final int record_edit_play=0x7f0900db;
		public static final int record_edit_save=0x7f0900dc;
		public static final int record_sort_sound=0x7f0900df;
		public static final int record_sort_story=0x7f0900e0;
		public static final int record_submit_album=0x7f0900e2;
		public static final int record_submit_img=0x7f0900e4;
		public static final int record_submit_sound=0x7f0900e3;
		public static final int record_submit_text=0x7f0900e5;
		public static final int record_submit_title=0x7f0900e1;
		public static final int recording_bgsound_layout=0x7f0900cd;
		public static final int recording_bgsound_seekbar=0x7f0900ce;
		public static final int recording_btn_cut=0x7f0900cf;
		public static final int recording_btn_record=0x7f0900d0;
		public static final int recording_btn_save=0x7f0900d1;
		public static final int recording_tx_time=0x7f0900c7;
		public static final int recording_tx_tip=0x7f0900c6;
		public static final int refreshing=0x7f0901d8;
		public static final int restart_preview=0x7f090007;
		public static final int result_image=0x7f0900e6;
		public static final int result_text=0x7f0900e7;
		public static final int resumePush=0x7f0901b5;
		public static final int return_scan_result=0x7f090008;
		public static final int rew=0x7f0900dd;
		public static final int right=0x7f09002d;
		public static final int rlSearchFrameDelete=0x7f090091;
		/**
		 * Id.rotate is 0x7f090013, right after flip (0x7f090012). Anim.rotate is 0x7f04000c and
		 * unrelated.
		 */
		public static final int rotate=0x7f090013;
		public static final int round=0x7f09004e;
		public static final int rtl=0x7f090033;
		public static final int school_peopledetai_dept=0x7f0900ed;
		public static final int school_peopledetai_depttx=0x7f0900ee;
		public static final int school_peopledetai_email=0x7f0900f1;
		public static final int school_peopledetai_emailtx=0x7f0900f2;
		public static final int school_peopledetai_layout=0x7f0900ea;
		public static final int school_peopledetai_mscrollview=0x7f0900e9;
		public static final int school_peopledetai_position=0x7f0900ef;
		public static final int school_peopledetai_positiontx=0x7f0900f0;
		public static final int school_peopledetai_school=0x7f0900eb;
		public static final int school_peopledetai_schooltx=0x7f0900ec;
		public static final int schoolpeople_group_layout=0x7f090276;
		public static final int schoolpeople_group_text=0x7f090277;
		public static final int scrapped_view=0x7f090009;
		public static final int scrolling=0x7f090040;
		public static final int scrollview=0x7f090002;
		public static final int search_btn_img=0x7f090054;
		public static final int search_editText=0x7f090058;
		public static final int search_empty=0x7f090059;
		public static final int search_text=0x7f090055;
		public static final int search_type=0x7f090057;
		public static final int selected_view=0x7f09000a;
		public static final int setStyle1=0x7f0901bd;
		public static final int setStyle2=0x7f0901be;
		public static final int set_about_logo=0x7f090104;
		public static final int set_about_text=0x7f090105;
		public static final int set_about_update=0x7f090106;
		public static final int set_about_versioncode=0x7f090107;
		public static final int set_feedback_edittext=0x7f090108;
		public static final int setting=0x7f0901b7;
		public static final int share_qqzone=0x7f0900b3;
		public static final int share_weibo=0x7f0900b0;
		public static final int share_weixinfriend=0x7f0900b1;
		public static final int share_weixinquan=0x7f0900b2;
		public static final int sidrbar=0x7f09006c;
		public static final int simplewaveform=0x7f0900c9;
		public static final int singleChoice=0x7f090048;
		public static final int slider_image=0x7f090290;
		/**
		 * Id.slidingmenumain (0x7f090292) and Layout.slidingmenumain (0x7f030099) are distinct ids
		 * with one name; the enclosing class picks the resource.
		 */
		public static final int slidingmenumain=0x7f090292;
		public static final int software=0x7f09002f;
		public static final int sound_album_add_img=0x7f09010a;
		public static final int sound_album_add_imglayout=0x7f090109;
		public static final int sound_album_add_name=0x7f09010b;
		public static final int sound_album_add_radioGroup=0x7f09010c;
		public static final int sound_album_add_school=0x7f09010d;
		public static final int sound_album_add_story=0x7f09010e;
		public static final int start_company=0x7f090110;
		public static final int start_time=0x7f0901c7;
		public static final int startmarker=0x7f0900d3;
		public static final int starttext=0x7f0900d8;
		public static final int stopPush=0x7f0901b4;
		public static final int storydetail_album=0x7f090117;
		public static final int storydetail_comment=0x7f090116;
		public static final int storydetail_img=0x7f090114;
		public static final int storydetail_name=0x7f090113;
		public static final int storydetail_playbtn=0x7f090111;
		public static final int storydetail_progressbar=0x7f090112;
		public static final int storydetail_text=0x7f090115;
		public static final int storylist_tab_hot=0x7f090119;
		public static final int storylist_tab_new=0x7f090118;
		public static final int stroke=0x7f09004a;
		public static final int sv_danmaku=0x7f09023a;
		public static final int text=0x7f0901ae;
		public static final int textCounterTextView=0x7f09029b;
		public static final int textEditText=0x7f090299;
		public static final int textEnd=0x7f090038;
		public static final int textStart=0x7f090039;
		public static final int textView1=0x7f0900f3;
		public static final int textView2=0x7f0900ca;
		public static final int textView_exit=0x7f090176;
		public static final int textView_set=0x7f090175;
		public static final int text_position=0x7f09017f;
		public static final int text_register_school=0x7f090145;
		public static final int text_register_send=0x7f090147;
		public static final int text_registersuccess_countdown=0x7f09014a;
		public static final int text_set_about=0x7f090100;
		public static final int text_set_edit=0x7f0900fd;
		public static final int text_set_exit=0x7f090103;
		public static final int text_set_feekback=0x7f090101;
		public static final int text_set_help=0x7f090102;
		public static final int text_set_timing=0x7f0900ff;
		public static final int textview_title=0x7f09011d;
		public static final int thumbnail=0x7f0901aa;
		public static final int tip=0x7f0901d9;
		public static final int title=0x7f0901ad;
		public static final int titleEditText=0x7f090296;
		public static final int titleLayout=0x7f090295;
		public static final int title_layout=0x7f090069;
		public static final int title_layout_catalog=0x7f09006a;
		public static final int title_layout_no_friends=0x7f090068;
		public static final int toast_img=0x7f09015a;
		public static final int toast_layout_root=0x7f090159;
		public static final int toast_tv=0x7f09015b;
		public static final int top=0x7f090018;
		public static final int triangle=0x7f090015;
		public static final int tv_appkey=0x7f0901af;
		public static final int tv_custom_song_name=0x7f0902ab;
		public static final int tv_custom_song_singer=0x7f0902ac;
		public static final int tv_imei=0x7f0901b1;
		public static final int tv_package=0x7f0901b0;
		public static final int tv_point=0x7f090158;
		public static final int tv_version=0x7f0901b2;
		public static final int underline=0x7f090016;
		public static final int underline_indicator=0x7f09008e;
		public static final int underline_pageindicator=0x7f090077;
		public static final int user_code_img=0x7f090127;
		public static final int user_code_imgbg=0x7f090126;
		public static final int user_code_layout=0x7f090125;
		public static final int user_detail_changetext=0x7f090129;
		public static final int user_detail_image=0x7f090128;
		public static final int vPager=0x7f09008f;
		public static final int vertical=0x7f090020;
		public static final int viewEnd=0x7f09003a;
		public static final int viewPager=0x7f090078;
		public static final int viewStart=0x7f09003b;
		public static final int view_love_msg_icon=0x7f0902a8;
		public static final int view_love_msg_text=0x7f0902a9;
		public static final int view_pager=0x7f0901c9;
		public static final int viewflow=0x7f0900b7;
		public static final int visible=0x7f09001e;
		public static final int waveform=0x7f0900d2;
		public static final int webView=0x7f09014d;
		public static final int webview=0x7f090001;
		public static final int webview_loading=0x7f09014e;
		public static final int xlistview_footer_content=0x7f0902b6;
		public static final int xlistview_footer_hint_textview=0x7f0902b8;
		public static final int xlistview_footer_progressbar=0x7f0902b7;
		public static final int xlistview_header_arrow=0x7f0902bd;
		public static final int xlistview_header_content=0x7f0902b9;
		public static final int xlistview_header_hint_textview=0x7f0902bb;
		public static final int xlistview_header_progressbar=0x7f0902be;
		public static final int xlistview_header_text=0x7f0902ba;
		public static final int xlistview_header_time=0x7f0902bc;
		public static final int yes=0x7f09003d;
	}
	/**
	 * Named Integer, so inside R2, and in any file that imports R2.Integer by its simple name,
	 * Integer means this class. Such code has to write java.lang.Integer for the boxed type. It
	 * holds six integer ids, 0x7f0c0000..0x7f0c0005.
	 */
	public static final class Integer {
		public static final int default_circle_indicator_orientation=0x7f0c0000;
		public static final int default_title_indicator_footer_indicator_style=0x7f0c0001;
		public static final int default_title_indicator_line_position=0x7f0c0002;
		public static final int default_underline_indicator_fade_delay=0x7f0c0003;
		public static final int default_underline_indicator_fade_length=0x7f0c0004;
		public static final int num_cols=0x7f0c0005;
	}
	/**
	 * Layout ids, 0x7f030000 to 0x7f0300a5, numbered in the same order as their names. Several
	 * share a name with an Id or Style entry, such as menu_frame, slidingmenumain and ptr_header,
	 * so the enclosing class decides which resource a caller gets.
	 */
	public static final class Layout {
		public static final int act_pull_to_refresh_sample=0x7f030000;
		public static final int act_sample=0x7f030001;
		public static final int actionbar_main=0x7f030002;
		public static final int actionbar_search=0x7f030003;
		public static final int actionbar_search_data=0x7f030004;
		public static final int activity_anchor=0x7f030005;
		public static final int activity_capture=0x7f030006;
		public static final int activity_choose_school=0x7f030007;
		public static final int activity_citylocation=0x7f030008;
		public static final int activity_comment=0x7f030009;
		public static final int activity_create=0x7f03000a;
		public static final int activity_derect_share=0x7f03000b;
		public static final int activity_downloadlist=0x7f03000c;
		public static final int activity_expressdetail=0x7f03000d;
		public static final int activity_login=0x7f03000e;
		public static final int activity_logout=0x7f03000f;
		public static final int activity_love=0x7f030010;
		public static final int activity_loveadd=0x7f030011;
		public static final int activity_main=0x7f030012;
		public static final int activity_musiclist=0x7f030013;
		public static final int activity_null_msg=0x7f030014;
		public static final int activity_park=0x7f030015;
		public static final int activity_parkadd=0x7f030016;
		public static final int activity_parkdetail=0x7f030017;
		public static final int activity_play=0x7f030018;
		public static final int activity_play_comment=0x7f030019;
		public static final int activity_popupwindow_more=0x7f03001a;
		public static final int activity_poster=0x7f03001b;
		public static final int activity_posterdetail=0x7f03001c;
		public static final int activity_ptr_listview=0x7f03001d;
		public static final int activity_pushmsg=0x7f03001e;
		public static final int activity_radiohome=0x7f03001f;
		public static final int activity_radiohome_albumlist=0x7f030020;
		public static final int activity_record_add=0x7f030021;
		public static final int activity_record_edit=0x7f030022;
		public static final int activity_record_sort=0x7f030023;
		public static final int activity_record_submit=0x7f030024;
		public static final int activity_result=0x7f030025;
		public static final int activity_school_contactlist=0x7f030026;
		public static final int activity_school_peopledetail=0x7f030027;
		public static final int activity_school_peoplelist=0x7f030028;
		public static final int activity_schoolandsound=0x7f030029;
		public static final int activity_search=0x7f03002a;
		public static final int activity_set=0x7f03002b;
		public static final int activity_set_about=0x7f03002c;
		public static final int activity_set_feedback=0x7f03002d;
		public static final int activity_sound_album_add=0x7f03002e;
		public static final int activity_sound_album_choice=0x7f03002f;
		public static final int activity_start=0x7f030030;
		public static final int activity_storydetail=0x7f030031;
		public static final int activity_storylist=0x7f030032;
		public static final int activity_timing=0x7f030033;
		public static final int activity_title=0x7f030034;
		public static final int activity_user_code=0x7f030035;
		public static final int activity_user_edit=0x7f030036;
		public static final int activity_user_information=0x7f030037;
		public static final int activity_user_information_comment=0x7f030038;
		public static final int activity_user_information_notice_detail=0x7f030039;
		public static final int activity_user_password=0x7f03003a;
		public static final int activity_user_register=0x7f03003b;
		public static final int activity_user_register_success=0x7f03003c;
		public static final int activity_user_reset_password_success=0x7f03003d;
		public static final int activity_webview=0x7f03003e;
		public static final int comment_loadingdialog=0x7f03003f;
		public static final int comment_view_roll=0x7f030040;
		public static final int common_alertdialog=0x7f030041;
		public static final int common_alertdialog_foot=0x7f030042;
		public static final int common_alertdialog_head=0x7f030043;
		public static final int common_dialog_loading=0x7f030044;
		public static final int common_toast=0x7f030045;
		public static final int fagment_ptr_list=0x7f030046;
		public static final int fragment_download_album=0x7f030047;
		public static final int fragment_download_single=0x7f030048;
		public static final int fragment_friend_person=0x7f030049;
		public static final int fragment_main_find=0x7f03004a;
		public static final int fragment_main_home=0x7f03004b;
		public static final int fragment_main_leftmenu=0x7f03004c;
		public static final int fragment_main_play=0x7f03004d;
		public static final int fragment_main_radio=0x7f03004e;
		public static final int fragment_paly_info=0x7f03004f;
		public static final int fragment_paly_list=0x7f030050;
		public static final int fragment_paly_lyric=0x7f030051;
		public static final int fragment_paly_main=0x7f030052;
		public static final int fragment_park=0x7f030053;
		public static final int fragment_radiohome_park=0x7f030054;
		public static final int fragment_radiohome_show=0x7f030055;
		public static final int fragment_radiohome_story=0x7f030056;
		public static final int gridview_item_collegesound=0x7f030057;
		public static final int gridview_item_main_home=0x7f030058;
		public static final int gridview_item_main_home_anchor=0x7f030059;
		public static final int gridview_item_play_info=0x7f03005a;
		public static final int gridview_item_radiohome=0x7f03005b;
		public static final int infos_list=0x7f03005c;
		public static final int item_page=0x7f03005d;
		public static final int item_sample=0x7f03005e;
		public static final int jpush_customer_notitfication_layout=0x7f03005f;
		public static final int jpush_main=0x7f030060;
		public static final int jpush_push_set_dialog=0x7f030061;
		public static final int jpush_set_push_time=0x7f030062;
		public static final int layout_anim_circle_indicator=0x7f030063;
		public static final int layout_anim_line_indicator=0x7f030064;
		public static final int layout_default_indicator=0x7f030065;
		public static final int list_item_choose_school=0x7f030066;
		public static final int listview_footer=0x7f030067;
		public static final int listview_header=0x7f030068;
		public static final int listview_header_radio=0x7f030069;
		public static final int listview_item_citylocation=0x7f03006a;
		public static final int listview_item_collection=0x7f03006b;
		public static final int listview_item_collegesound=0x7f03006c;
		public static final int listview_item_comment=0x7f03006d;
		public static final int listview_item_comment_re=0x7f03006e;
		public static final int listview_item_down_album_one=0x7f03006f;
		public static final int listview_item_down_album_two=0x7f030070;
		public static final int listview_item_down_single=0x7f030071;
		public static final int listview_item_dynamic_mint=0x7f030072;
		public static final int listview_item_dynamic_sound=0x7f030073;
		public static final int listview_item_dynamic_story=0x7f030074;
		public static final int listview_item_express_list=0x7f030075;
		public static final int listview_item_fans=0x7f030076;
		public static final int listview_item_information_comment=0x7f030077;
		public static final int listview_item_information_focus=0x7f030078;
		public static final int listview_item_information_like=0x7f030079;
		public static final int listview_item_information_notice=0x7f03007a;
		public static final int listview_item_love=0x7f03007b;
		public static final int listview_item_main_find=0x7f03007c;
		public static final int listview_item_main_home=0x7f03007d;
		public static final int listview_item_main_radio=0x7f03007e;
		public static final int listview_item_park=0x7f03007f;
		public static final int listview_item_personlist=0x7f030080;
		public static final int listview_item_play_comment=0x7f030081;
		public static final int listview_item_play_list=0x7f030082;
		public static final int listview_item_poster=0x7f030083;
		public static final int listview_item_radio=0x7f030084;
		public static final int listview_item_radio_park=0x7f030085;
		public static final int listview_item_radio_show=0x7f030086;
		public static final int listview_item_radiohome_image=0x7f030087;
		public static final int listview_item_radiohome_story=0x7f030088;
		public static final int listview_item_schoolcontactlist=0x7f030089;
		public static final int listview_item_schoolpeople=0x7f03008a;
		public static final int listview_item_schoolpeople_group=0x7f03008b;
		public static final int listview_item_searchlist=0x7f03008c;
		public static final int listview_item_sound_album_choice=0x7f03008d;
		public static final int listview_item_storyalbumlist=0x7f03008e;
		public static final int listview_item_storylist=0x7f03008f;
		public static final int listview_item_timing=0x7f030090;
		public static final int menu_frame=0x7f030091;
		public static final int notboringactionbar_header_placeholder=0x7f030092;
		public static final int notboringactionbar_kenburns=0x7f030093;
		public static final int popupwindow_report=0x7f030094;
		public static final int ptr_header=0x7f030095;
		public static final int pull_to_refresh_header_horizontal=0x7f030096;
		public static final int pull_to_refresh_header_vertical=0x7f030097;
		public static final int render_type_default=0x7f030098;
		public static final int slidingmenumain=0x7f030099;
		public static final int ssdk_oks_skyblue_editpage=0x7f03009a;
		public static final int ssdk_oks_skyblue_editpage_at_layout=0x7f03009b;
		public static final int ssdk_oks_skyblue_editpage_inc_image_layout=0x7f03009c;
		public static final int ssdk_oks_skyblue_share_actionbar=0x7f03009d;
		public static final int ssdk_oks_skyblue_share_platform_list=0x7f03009e;
		public static final int ssdk_oks_skyblue_share_platform_list_item=0x7f03009f;
		public static final int view_love_msg=0x7f0300a0;
		public static final int view_notification_play=0x7f0300a1;
		public static final int view_search=0x7f0300a2;
		public static final int viewflow_item_posterdetail=0x7f0300a3;
		public static final int xlistview_footer=0x7f0300a4;
		public static final int xlistview_header=0x7f0300a5;
	}
	/**
	 * Menu ids; its single entry has its own 0x7f0f block, distinct from every other class here.
	 */
	public static final class R_MENU {
		public static final int main=0x7f0f0000;
	}
	/**
	 * Raw resource ids, 0x7f060000..0x7f060004, numbered in the same order as their names.
	 */
	public static final class R_RAW {
		public static final int beep=0x7f060000;
		public static final int bg_sound_01=0x7f060001;
		public static final int bg_sound_02=0x7f060002;
		public static final int bg_sound_03=0x7f060003;
		public static final int comments=0x7f060004;
	}
	/**
	 * Named String, so inside R2, and in any file that imports R2.String by its simple name,
	 * String means this class rather than text. Such code has to write java.lang.String for text.
	 * The entries are string ids in the 0x7f07 block, 0x7f070000 up to 0x7f0700fd, listed by name.
	 */
	public static final class String {
		public static final int about_text=0x7f0700bf;
		public static final int about_title=0x7f0700be;
		/**
		 * String.action_settings (0x7f0700c2) is separate from Id.action_settings (0x7f0902bf).
		 */
		public static final int action_settings=0x7f0700c2;
		public static final int alert_no_button=0x7f0700af;
		public static final int alert_ok_button=0x7f0700ad;
		public static final int alert_title_failure=0x7f0700ac;
		public static final int alert_title_success=0x7f0700ab;
		public static final int alert_yes_button=0x7f0700ae;
		public static final int alias_hint=0x7f0700f5;
		public static final int app_Copyright=0x7f0700c9;
		public static final int app_about=0x7f0700c7;
		public static final int app_btn1=0x7f070059;
		public static final int app_btn2=0x7f07005a;
		public static final int app_btn3=0x7f07005b;
		public static final int app_btn4=0x7f07005c;
		public static final int app_company=0x7f0700c8;
		public static final int app_derect_share=0x7f07005d;
		public static final int app_http=0x7f0700c4;
		public static final int app_name=0x7f070058;
		public static final int app_name_simple=0x7f0700c0;
		public static final int app_update_no=0x7f0700c5;
		public static final int app_update_yes=0x7f0700c6;
		public static final int artist_name=0x7f0700a0;
		public static final int back=0x7f0700e6;
		public static final int bad_extension_error=0x7f0700ba;
		public static final int button_options=0x7f070076;
		public static final int button_start_record_activity=0x7f070072;
		public static final int choose_contact_ringtone_button=0x7f07007e;
		public static final int choose_contact_title=0x7f0700bc;
		public static final int confirm_delete_non_ringdroid=0x7f0700a7;
		public static final int confirm_delete_ringdroid=0x7f0700a6;
		public static final int context_menu_contact=0x7f070095;
		public static final int context_menu_default_notification=0x7f070096;
		public static final int context_menu_default_ringtone=0x7f070094;
		public static final int context_menu_delete=0x7f070093;
		public static final int context_menu_edit=0x7f070092;
		public static final int d=0x7f0700ed;
		public static final int default_age=0x7f0700cc;
		public static final int default_byname=0x7f0700cf;
		public static final int default_look=0x7f0700dc;
		public static final int default_major=0x7f0700cd;
		public static final int default_name=0x7f0700ca;
		public static final int default_notification_success_message=0x7f0700b2;
		public static final int default_number=0x7f0700db;
		public static final int default_org=0x7f0700ce;
		public static final int default_ringtone_success_message=0x7f0700b1;
		public static final int default_sex=0x7f0700cb;
		public static final int default_story=0x7f0700f3;
		public static final int default_string=0x7f0700da;
		public static final int default_tag=0x7f0700d6;
		public static final int default_tag2=0x7f0700d7;
		public static final int default_text=0x7f0700d4;
		public static final int default_time=0x7f0700d5;
		public static final int default_title=0x7f0700d1;
		public static final int default_title2=0x7f0700d2;
		public static final int default_title3=0x7f0700d3;
		public static final int default_toname=0x7f0700d0;
		public static final int default_type=0x7f0700d8;
		public static final int default_type2=0x7f0700d9;
		public static final int delete_alarm=0x7f0700a2;
		public static final int delete_audio=0x7f0700a5;
		public static final int delete_cancel_button=0x7f0700a9;
		public static final int delete_failed=0x7f0700aa;
		public static final int delete_music=0x7f0700a4;
		public static final int delete_notification=0x7f0700a3;
		public static final int delete_ok_button=0x7f0700a8;
		public static final int delete_ringtone=0x7f0700a1;
		public static final int do_nothing_with_ringtone_button=0x7f07007f;
		public static final int down_remove=0x7f0700ee;
		public static final int down_start=0x7f0700f0;
		public static final int down_stop=0x7f0700ef;
		public static final int edit_intent=0x7f070079;
		public static final int end_label=0x7f070078;
		public static final int end_marker=0x7f070086;
		public static final int error_alias_empty=0x7f0700f8;
		public static final int error_network=0x7f0700fb;
		public static final int error_style_empty=0x7f0700f7;
		public static final int error_tag_empty=0x7f0700f9;
		public static final int error_tag_gs_empty=0x7f0700fa;
		public static final int exit=0x7f0700e8;
		public static final int ffwd=0x7f07008a;
		public static final int file_save_button_cancel=0x7f070099;
		public static final int file_save_button_save=0x7f070098;
		public static final int file_save_title=0x7f070097;
		public static final int hello=0x7f07006e;
		public static final int hello_world=0x7f0700c3;
		public static final int help=0x7f0700e7;
		public static final int lastUpdateTime=0x7f0700e9;
		public static final int load_full=0x7f0700ea;
		public static final int logining=0x7f0700fc;
		public static final int main_activity_label=0x7f070070;
		public static final int main_tab_1=0x7f0700dd;
		public static final int main_tab_2=0x7f0700de;
		public static final int main_tab_3=0x7f0700df;
		public static final int make_default_ringtone_button=0x7f07007d;
		public static final int menu_about=0x7f070090;
		public static final int menu_reset=0x7f07008f;
		public static final int menu_save=0x7f07008e;
		public static final int menu_show_all_audio=0x7f070091;
		public static final int more=0x7f0700ec;
		public static final int no_data=0x7f0700eb;
		public static final int no_extension_error=0x7f0700bb;
		public static final int no_sdcard=0x7f070074;
		public static final int no_space_error=0x7f0700b9;
		public static final int no_unique_filename=0x7f0700b4;
		public static final int noboringactionbar_title=0x7f0700f2;
		public static final int play=0x7f070088;
		public static final int play_error=0x7f0700b3;
		public static final int progress_dialog_cancel=0x7f070083;
		public static final int progress_dialog_loading=0x7f070080;
		public static final int progress_dialog_recording=0x7f070081;
		public static final int progress_dialog_saving=0x7f070082;
		public static final int progress_dialog_stop=0x7f070084;
		/**
		 * The four ptr_ strings are 0x7f070064..0x7f070067 in the order pull_to_refresh,
		 * release_to_refresh, refreshing, last_updated. Style.ptr_last_updated (0x7f0d0015) is a
		 * different resource with the same name.
		 */
		public static final int ptr_last_updated=0x7f070067;
		public static final int ptr_pull_to_refresh=0x7f070064;
		public static final int ptr_refreshing=0x7f070066;
		public static final int ptr_release_to_refresh=0x7f070065;
		public static final int pull_to_refresh_from_bottom_pull_label=0x7f070061;
		public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070063;
		public static final int pull_to_refresh_from_bottom_release_label=0x7f070062;
		public static final int pull_to_refresh_pull_label=0x7f07005e;
		public static final int pull_to_refresh_refreshing_label=0x7f070060;
		public static final int pull_to_refresh_release_label=0x7f07005f;
		public static final int read_error=0x7f0700b8;
		public static final int record_error=0x7f0700b5;
		public static final int rewind=0x7f070087;
		public static final int ringdroid_app_name=0x7f07006f;
		public static final int ringtone_name_label=0x7f07009f;
		public static final int ringtone_type_label=0x7f07009a;
		public static final int save_button=0x7f07008d;
		public static final int save_success_message=0x7f0700b0;
		public static final int sdcard_readonly=0x7f070073;
		public static final int sdcard_shared=0x7f070075;
		public static final int search_edit_box=0x7f070071;
		public static final int set_default_notification=0x7f07007c;
		public static final int setting_su=0x7f0700fd;
		public static final int ssdk_alipay=0x7f070050;
		public static final int ssdk_alipay_client_inavailable=0x7f070020;
		public static final int ssdk_baidutieba=0x7f07004d;
		public static final int ssdk_baidutieba_client_inavailable=0x7f07001e;
		public static final int ssdk_bluetooth=0x7f070043;
		public static final int ssdk_douban=0x7f070030;
		public static final int ssdk_dropbox=0x7f07003a;
		public static final int ssdk_email=0x7f07002b;
		public static final int ssdk_evernote=0x7f070032;
		public static final int ssdk_facebook=0x7f070027;
		public static final int ssdk_facebookmessenger=0x7f07004c;
		public static final int ssdk_flickr=0x7f070038;
		public static final int ssdk_foursquare=0x7f070035;
		public static final int ssdk_google_plus_client_inavailable=0x7f070015;
		public static final int ssdk_googleplus=0x7f070034;
		public static final int ssdk_instagram=0x7f07003c;
		public static final int ssdk_instagram_client_inavailable=0x7f070018;
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f07004b;
		public static final int ssdk_instapager_login_html=0x7f070000;
		public static final int ssdk_instapaper=0x7f070046;
		public static final int ssdk_instapaper_email=0x7f070047;
		public static final int ssdk_instapaper_login=0x7f070049;
		public static final int ssdk_instapaper_logining=0x7f07004a;
		public static final int ssdk_instapaper_pwd=0x7f070048;
		public static final int ssdk_kaixin=0x7f07002a;
		public static final int ssdk_kakaostory=0x7f070041;
		public static final int ssdk_kakaostory_client_inavailable=0x7f07001c;
		public static final int ssdk_kakaotalk=0x7f070040;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f07001b;
		public static final int ssdk_laiwang=0x7f07004e;
		public static final int ssdk_laiwang_client_inavailable=0x7f07001f;
		public static final int ssdk_laiwangmoments=0x7f07004f;
		public static final int ssdk_line=0x7f070042;
		public static final int ssdk_line_client_inavailable=0x7f07001a;
		public static final int ssdk_linkedin=0x7f070033;
		public static final int ssdk_mingdao=0x7f07003f;
		public static final int ssdk_mingdao_share_content=0x7f070054;
		public static final int ssdk_neteasemicroblog=0x7f07002f;
		public static final int ssdk_oks_cancel=0x7f070001;
		public static final int ssdk_oks_finish=0x7f070002;
		public static final int ssdk_oks_list_friends=0x7f07000a;
		public static final int ssdk_oks_multi_share=0x7f070006;
		public static final int ssdk_oks_pull_to_refresh=0x7f07000c;
		public static final int ssdk_oks_refreshing=0x7f07000e;
		public static final int ssdk_oks_release_to_refresh=0x7f07000d;
		public static final int ssdk_oks_select_a_friend=0x7f070010;
		public static final int ssdk_oks_select_one_plat_at_least=0x7f070009;
		public static final int ssdk_oks_shake2share=0x7f07000f;
		public static final int ssdk_oks_share=0x7f070005;
		public static final int ssdk_oks_share_canceled=0x7f070008;
		public static final int ssdk_oks_share_completed=0x7f070007;
		public static final int ssdk_oks_share_failed=0x7f07000b;
		public static final int ssdk_oks_share_to=0x7f070004;
		public static final int ssdk_oks_sharing=0x7f070003;
		public static final int ssdk_pinterest=0x7f070037;
		public static final int ssdk_pinterest_client_inavailable=0x7f070017;
		public static final int ssdk_pocket=0x7f070045;
		public static final int ssdk_qq=0x7f070036;
		public static final int ssdk_qq_client_inavailable=0x7f070016;
		public static final int ssdk_qzone=0x7f070023;
		public static final int ssdk_renren=0x7f070029;
		public static final int ssdk_share_to_baidutieba=0x7f070051;
		public static final int ssdk_share_to_mingdao=0x7f070055;
		public static final int ssdk_share_to_qq=0x7f070053;
		public static final int ssdk_share_to_qzone=0x7f070052;
		public static final int ssdk_share_to_qzone_default=0x7f070056;
		public static final int ssdk_shortmessage=0x7f07002c;
		public static final int ssdk_sinaweibo=0x7f070021;
		public static final int ssdk_sohumicroblog=0x7f07002d;
		public static final int ssdk_sohusuishenkan=0x7f07002e;
		public static final int ssdk_tencentweibo=0x7f070022;
		public static final int ssdk_tumblr=0x7f070039;
		public static final int ssdk_twitter=0x7f070028;
		public static final int ssdk_use_login_button=0x7f070057;
		public static final int ssdk_vkontakte=0x7f07003b;
		public static final int ssdk_website=0x7f070012;
		public static final int ssdk_wechat=0x7f070024;
		public static final int ssdk_wechat_client_inavailable=0x7f070014;
		public static final int ssdk_wechatfavorite=0x7f070026;
		public static final int ssdk_wechatmoments=0x7f070025;
		public static final int ssdk_weibo_oauth_regiseter=0x7f070011;
		public static final int ssdk_weibo_upload_content=0x7f070013;
		public static final int ssdk_whatsapp=0x7f070044;
		public static final int ssdk_whatsapp_client_inavailable=0x7f07001d;
		public static final int ssdk_yixin=0x7f07003d;
		public static final int ssdk_yixin_client_inavailable=0x7f070019;
		public static final int ssdk_yixinmoments=0x7f07003e;
		public static final int ssdk_youdao=0x7f070031;
		public static final int start_label=0x7f070077;
		public static final int start_marker=0x7f070085;
		public static final int stop=0x7f070089;
		public static final int style_hint=0x7f0700f6;
		public static final int success_contact_ringtone=0x7f0700bd;
		public static final int tab_home=0x7f0700e0;
		public static final int tab_search=0x7f0700e1;
		public static final int tab_settings=0x7f0700e2;
		public static final int tag_hint=0x7f0700f4;
		public static final int time_seconds=0x7f07007a;
		public static final int title_home=0x7f0700e3;
		public static final int title_name=0x7f0700c1;
		public static final int title_search=0x7f0700e4;
		public static final int title_settings=0x7f0700e5;
		public static final int too_small_error=0x7f0700b6;
		public static final int type_alarm=0x7f07009c;
		public static final int type_music=0x7f07009b;
		public static final int type_notification=0x7f07009d;
		public static final int type_ringtone=0x7f07009e;
		public static final int viewpager=0x7f0700f1;
		public static final int what_to_do_with_ringtone=0x7f07007b;
		public static final int write_error=0x7f0700b7;
		public static final int xlistview_footer_hint_normal=0x7f07006c;
		public static final int xlistview_footer_hint_ready=0x7f07006d;
		public static final int xlistview_header_hint_loading=0x7f07006a;
		public static final int xlistview_header_hint_normal=0x7f070068;
		public static final int xlistview_header_hint_ready=0x7f070069;
		public static final int xlistview_header_last_time=0x7f07006b;
		public static final int zoom_in=0x7f07008b;
		public static final int zoom_out=0x7f07008c;
	}
	/**
	 * Style ids in the 0x7f0d block, 0x7f0d0000 to 0x7f0d003a. The seven position styles Center
	 * through CenterTopLeft are the consecutive values 0x7f0d0005..0x7f0d000b.
	 */
	public static final class Style {
		public static final int ActionBar=0x7f0d0031;
		public static final int ActionBarTransparent=0x7f0d0026;
		public static final int ActivityAnimTheme=0x7f0d0028;
		public static final int AnimActivityDialog=0x7f0d0034;
		public static final int AnimBottom=0x7f0d002a;
		public static final int AnimLineIndicator=0x7f0d000c;
		public static final int AppBaseTheme=0x7f0d000d;
		public static final int AppBottomMenuTheme=0x7f0d0027;
		public static final int AppMainTheme=0x7f0d0024;
		public static final int AppMyTheme=0x7f0d0025;
		public static final int AppStartTheme=0x7f0d0023;
		public static final int AppTheme=0x7f0d000e;
		public static final int AudioFileInfoOverlayText=0x7f0d0016;
		public static final int BottomLeft=0x7f0d0008;
		public static final int BottomRight=0x7f0d0007;
		public static final int Center=0x7f0d0005;
		public static final int CenterBottom=0x7f0d0006;
		public static final int CenterTop=0x7f0d0009;
		public static final int CenterTopLeft=0x7f0d000b;
		public static final int CenterTopRight=0x7f0d000a;
		public static final int ChooseContactBackground=0x7f0d0018;
		public static final int CustomDialog=0x7f0d001e;
		public static final int CustomLoadingDialog=0x7f0d001f;
		public static final int HorizontalDividerBottom=0x7f0d001d;
		public static final int HorizontalDividerTop=0x7f0d001c;
		public static final int MyActivityDialogStyle=0x7f0d0035;
		public static final int Text=0x7f0d0029;
		public static final int TextAppearance_TabPageIndicator=0x7f0d0003;
		public static final int Theme_PageIndicatorDefaults=0x7f0d0000;
		public static final int ToolbarBackground=0x7f0d0017;
		public static final int VerticalDividerForList=0x7f0d0019;
		public static final int VerticalDividerLeft=0x7f0d001a;
		public static final int VerticalDividerRight=0x7f0d001b;
		public static final int Widget=0x7f0d0001;
		public static final int Widget_IconPageIndicator=0x7f0d0004;
		public static final int Widget_TabPageIndicator=0x7f0d0002;
		public static final int loadingDialog=0x7f0d0032;
		public static final int loadingDialog_trans=0x7f0d0033;
		public static final int menuLeft_Title=0x7f0d0038;
		public static final int menuLeft_Title2=0x7f0d003a;
		public static final int menuLeft_icon=0x7f0d0039;
		public static final int menuLeft_layoutItem=0x7f0d0037;
		public static final int myActionBarStyle_Transparent=0x7f0d002f;
		public static final int myActionBarStyle_Transparent_TitleTextStyle=0x7f0d0030;
		public static final int my_actionbar_style=0x7f0d002c;
		public static final int my_actionbar_style_menu=0x7f0d002e;
		public static final int my_actionbar_style_title=0x7f0d002d;
		public static final int progressbar_loading=0x7f0d002b;
		public static final int ptr_arrow=0x7f0d0011;
		/**
		 * Style.ptr_header (0x7f0d0010) and Layout.ptr_header (0x7f030095) share a name. Only the
		 * enclosing class picks which one a caller gets.
		 */
		public static final int ptr_header=0x7f0d0010;
		public static final int ptr_headerContainer=0x7f0d000f;
		public static final int ptr_last_updated=0x7f0d0015;
		public static final int ptr_spinner=0x7f0d0012;
		public static final int ptr_text=0x7f0d0014;
		public static final int ptr_textwrapper=0x7f0d0013;
		public static final int push_alias=0x7f0d0021;
		public static final int push_style=0x7f0d0020;
		public static final int push_tag=0x7f0d0022;
		public static final int style_set_title=0x7f0d0036;
	}
	/**
	 * Each int[] here lists attribute ids, and each Name_attr int gives that attribute's position
	 * in the array Name. A TypedArray obtained with one of these arrays returns values in the same
	 * order, so Name_attr is the index to read with. Every entry has an index constant that
	 * matches its written position, and in every array the Attr entries appear in ascending value
	 * order. Adding, removing or moving an entry shifts every later position, so the constants
	 * after it must be renumbered. Unlike the int fields, these array fields are not compile-time
	 * constants: they are built when Styleable is first initialized.
	 */
	public static final class Styleable {
		/**
		 * Eleven AbsListView attributes, Attr.listSelector (0x7f010089) through
		 * Attr.fastScrollAlwaysVisible (0x7f010093), so valid indices are 0 to 10. For example,
		 * Attr.cacheColorHint is the seventh entry, which is why AbsListView_cacheColorHint is 6.
		 */
		public static final int[] AbsListView= { Attr.listSelector,
				Attr.drawSelectorOnTop, Attr.stackFromBottom,
				Attr.scrollingCache, Attr.textFilterEnabled,
				Attr.transcriptMode, Attr.cacheColorHint,
				Attr.fastScrollEnabled, Attr.smoothScrollbar,
				Attr.choiceMode, Attr.fastScrollAlwaysVisible };
		/**
		 * The five ci_ attributes 0x7f010032..0x7f010036, in value order. That puts ci_height
		 * second, index 1, although its index constant is declared after the others below.
		 */
		public static final int[] AnimIndicator= { Attr.ci_width,
				Attr.ci_height, Attr.ci_margin, Attr.ci_animator,
				Attr.ci_drawable };
		/**
		 * The first two entries are platform attributes from android.R.attr, not from Attr, and
		 * they take indices 0 and 1. The seven app attributes follow at indices 2 to 8. The
		 * platform ids live outside the 0x7f01 block, so they cannot collide with Attr values.
		 */
		public static final int[] CirclePageIndicator= { android.R.attr.orientation,
				android.R.attr.background,
				Attr.centered, Attr.strokeWidth, Attr.fillColor,
				Attr.pageColor, Attr.radius, Attr.snap, Attr.strokeColor };
		/**
		 * A one-entry array, so InfiniteIndicatorLayout_indicator_type is 0 and there is no other
		 * valid index.
		 */
		public static final int[] InfiniteIndicatorLayout= { Attr.indicator_type };
		/**
		 * The platform background attribute is index 0, followed by six app attributes in
		 * ascending Attr order from centered (0x7f010019) to gapWidth (0x7f010023).
		 */
		public static final int[] LinePageIndicator= { android.R.attr.background,
				Attr.centered, Attr.selectedColor, Attr.strokeWidth,
				Attr.unselectedColor, Attr.lineWidth, Attr.gapWidth };
		/**
		 * The five ListView attributes 0x7f010094..0x7f010098, giving indices 0 to 4 in the order
		 * written.
		 */
		public static final int[] ListView= { Attr.dividerHeight,
				Attr.headerDividersEnabled, Attr.footerDividersEnabled,
				Attr.overScrollHeader, Attr.overScrollFooter };
		/**
		 * The four pla attributes 0x7f01003a..0x7f01003d. Their order here, not their name order,
		 * fixes indices 0 to 3.
		 */
		public static final int[] PinterestLikeAdapterView= { Attr.plaColumnNumber,
				Attr.plaLandscapeColumnNumber, Attr.plaColumnPaddingLeft,
				Attr.plaColumnPaddingRight };
		/**
		 * Nineteen attributes, 0x7f010000..0x7f010012, in value order, so indices run 0 to 18.
		 * ptrAdapterViewBackground lands at 16 because its value is 0x7f010010, even though it
		 * sorts first by name.
		 */
		public static final int[] PullToRefresh= { Attr.ptrRefreshableViewBackground,
				Attr.ptrHeaderBackground, Attr.ptrHeaderTextColor,
				Attr.ptrHeaderSubTextColor, Attr.ptrMode, Attr.ptrShowIndicator,
				Attr.ptrDrawable, Attr.ptrDrawableStart, Attr.ptrDrawableEnd,
				Attr.ptrOverScroll, Attr.ptrHeaderTextAppearance,
				Attr.ptrSubHeaderTextAppearance, Attr.ptrAnimationStyle,
				Attr.ptrScrollingWhileRefreshingEnabled, Attr.ptrListViewExtrasEnabled,
				Attr.ptrRotateDrawableWhilePulling, Attr.ptrAdapterViewBackground,
				Attr.ptrDrawableTop, Attr.ptrDrawableBottom };
		/**
		 * Two entries: borderRadius (0x7f0100bd) at 0 and type (0x7f0100be) at 1.
		 */
		public static final int[] RoundImageView= { Attr.borderRadius, Attr.type };
		/**
		 * Fourteen SlidingMenu attributes, 0x7f0100ae..0x7f0100bb, giving indices 0 to 13. Below
		 * they are written in hex, with 0x0000000a to 0x0000000d meaning 10 to 13.
		 */
		public static final int[] SlidingMenu= { Attr.mode, Attr.viewAbove,
				Attr.viewBehind, Attr.behindOffset, Attr.behindWidth,
				Attr.behindScrollScale, Attr.touchModeAbove, Attr.touchModeBehind,
				Attr.shadowDrawable, Attr.shadowWidth, Attr.fadeEnabled,
				Attr.fadeDegree, Attr.selectorEnabled, Attr.selectorDrawable };
		/**
		 * A one-entry array; SlidingScrollerView_rightPadding is 0.
		 */
		public static final int[] SlidingScrollerView= { Attr.rightPadding };
		/**
		 * Four attributes, 0x7f0100bf..0x7f0100c2, at indices 0 to 3 in the order written.
		 */
		public static final int[] TasksCompletedView= { Attr.myRadius,
				Attr.myStrokeWidth, Attr.myCircleColor, Attr.myRingColor };
		/**
		 * Three platform attributes (textSize, textColor, background) take indices 0 to 2. Twelve
		 * app attributes follow at 3 to 14, starting with selectedColor (0x7f01001a) and then the
		 * 0x7f010024..0x7f01002e run.
		 */
		public static final int[] TitlePageIndicator= { android.R.attr.textSize,
				android.R.attr.textColor, android.R.attr.background,
				Attr.selectedColor, Attr.clipPadding, Attr.footerColor,
				Attr.footerLineHeight, Attr.footerIndicatorStyle,
				Attr.footerIndicatorHeight, Attr.footerIndicatorUnderlinePadding,
				Attr.footerPadding, Attr.linePosition, Attr.selectedBold,
				Attr.titlePadding, Attr.topPadding };
		/**
		 * The platform background attribute is index 0. Then come selectedColor (0x7f01001a) at 1,
		 * and fades, fadeDelay, fadeLength (0x7f01002f..0x7f010031) at 2 to 4.
		 */
		public static final int[] UnderlinePageIndicator= { android.R.attr.background,
				Attr.selectedColor, Attr.fades, Attr.fadeDelay, Attr.fadeLength };
		/**
		 * Sixty-five app attributes, 0x7f01003e..0x7f01007e, in unbroken ascending order. So each
		 * entry's index equals its value minus 0x7f01003e: Attr.alpha is 0x7f01006e, which gives
		 * 0x30 = 48, matching View_alpha. All entries come from Attr, not android.R.attr, even
		 * where names match platform attributes.
		 */
		public static final int[] View= { Attr.id, Attr.tag, Attr.scrollX,
				Attr.scrollY, Attr.padding, Attr.paddingLeft, Attr.paddingTop,
				Attr.paddingRight, Attr.paddingBottom, Attr.focusable,
				Attr.focusableInTouchMode, Attr.visibility, Attr.fitsSystemWindows,
				Attr.scrollbars, Attr.scrollbarStyle, Attr.isScrollContainer,
				Attr.fadeScrollbars, Attr.scrollbarFadeDuration,
				Attr.scrollbarDefaultDelayBeforeFade, Attr.scrollbarSize,
				Attr.scrollbarThumbHorizontal, Attr.scrollbarThumbVertical,
				Attr.scrollbarTrackHorizontal, Attr.scrollbarTrackVertical,
				Attr.scrollbarAlwaysDrawHorizontalTrack,
				Attr.scrollbarAlwaysDrawVerticalTrack, Attr.fadingEdge,
				Attr.requiresFadingEdge, Attr.fadingEdgeLength, Attr.nextFocusLeft,
				Attr.nextFocusRight, Attr.nextFocusUp, Attr.nextFocusDown,
				Attr.nextFocusForward, Attr.clickable, Attr.longClickable,
				Attr.saveEnabled, Attr.filterTouchesWhenObscured,
				Attr.drawingCacheQuality, Attr.keepScreenOn,
				Attr.duplicateParentState, Attr.minHeight, Attr.minWidth,
				Attr.soundEffectsEnabled, Attr.hapticFeedbackEnabled,
				Attr.contentDescription, Attr.onClick, Attr.overScrollMode,
				Attr.alpha, Attr.translationX, Attr.translationY,
				Attr.transformPivotX, Attr.transformPivotY, Attr.rotation,
				Attr.rotationX, Attr.rotationY, Attr.scaleX, Attr.scaleY,
				Attr.verticalScrollbarPosition, Attr.layerType,
				Attr.layoutDirection, Attr.textDirection, Attr.textAlignment,
				Attr.importantForAccessibility, Attr.accessibilityFocusable };
		/**
		 * A one-entry array; ViewFlow_sidebuffer is 0.
		 */
		public static final int[] ViewFlow= { Attr.sidebuffer };
		/**
		 * Ten attributes, 0x7f01007f..0x7f010088, directly after View's block. Index equals value
		 * minus 0x7f01007f: splitMotionEvents is 0x7f010088, giving 9.
		 */
		public static final int[] ViewGroup= { Attr.animateLayoutChanges,
				Attr.clipChildren, Attr.clipToPadding, Attr.layoutAnimation,
				Attr.animationCache, Attr.persistentDrawingCache,
				Attr.alwaysDrawnWithCache, Attr.addStatesFromChildren,
				Attr.descendantFocusability, Attr.splitMotionEvents };
		/**
		 * Six style attributes, 0x7f010013..0x7f010018, in value order. That places Title at index
		 * 3 before Tab at index 4.
		 */
		public static final int[] ViewPagerIndicator= { Attr.vpiCirclePageIndicatorStyle,
				Attr.vpiIconPageIndicatorStyle, Attr.vpiLinePageIndicatorStyle,
				Attr.vpiTitlePageIndicatorStyle, Attr.vpiTabPageIndicatorStyle,
				Attr.vpiUnderlinePageIndicatorStyle };
		/**
		 * Nine attributes, 0x7f01009a..0x7f0100a2, in value order. mactiveColor and minactiveColor
		 * come first at 0 and 1, and the two type attributes follow at 6 (minactiveType) and 7
		 * (mactiveType).
		 */
		public static final int[] mCircleFlowIndicator= { Attr.mactiveColor,
				Attr.minactiveColor, Attr.mradius, Attr.mspacing, Attr.mcentered,
				Attr.mfadeOut, Attr.minactiveType, Attr.mactiveType, Attr.msnap };
		/**
		 * Eleven attributes, 0x7f0100a3..0x7f0100ad, directly after mCircleFlowIndicator's block,
		 * giving indices 0 to 10.
		 */
		public static final int[] mTitleFlowIndicator= { Attr.mtitlePadding,
				Attr.mclipPadding, Attr.mselectedColor, Attr.mselectedBold,
				Attr.mselectedSize, Attr.mtextColor, Attr.mtextSize,
				Attr.mfooterLineHeight, Attr.mfooterColor,
				Attr.mfooterTriangleHeight, Attr.mcustomTypeface };
		/**
		 * Indices into the AbsListView array, declared here by name rather than by position. The
		 * reading order is listSelector 0, drawSelectorOnTop 1, stackFromBottom 2, scrollingCache
		 * 3, textFilterEnabled 4, transcriptMode 5, cacheColorHint 6, fastScrollEnabled 7,
		 * smoothScrollbar 8, choiceMode 9, fastScrollAlwaysVisible 10.
		 */
		public static final int AbsListView_cacheColorHint= 6;
		public static final int AbsListView_choiceMode= 9;
		public static final int AbsListView_drawSelectorOnTop= 1;
		public static final int AbsListView_fastScrollAlwaysVisible= 10;
		public static final int AbsListView_fastScrollEnabled= 7;
		public static final int AbsListView_scrollingCache= 3;
		public static final int AbsListView_stackFromBottom= 2;
		public static final int AbsListView_smoothScrollbar= 8;
		public static final int AbsListView_textFilterEnabled= 4;
		public static final int AbsListView_transcriptMode= 5;
		/**
		 * Index 0, the first AbsListView entry, even though it is declared last among these
		 * constants.
		 */
		public static final int AbsListView_listSelector= 0;
		/**
		 * Hex and decimal literals are mixed in this group, but the values are the plain positions
		 * 0 to 4. ci_height is declared last as 1.
		 */
		public static final int AnimIndicator_ci_width= 0x00000000;
		public static final int AnimIndicator_ci_margin= 0x00000002;
		public static final int AnimIndicator_ci_animator= 0x00000003;
		public static final int AnimIndicator_ci_drawable= 0x00000004;
		public static final int AnimIndicator_ci_height= 1;
		/**
		 * Index 0 and 1 point at the platform orientation and background attributes. App
		 * attributes start at 2 with centered.
		 */
		public static final int CirclePageIndicator_android_orientation= 0;
		/**
		 * The value is written on the following line; it is 1, the platform background entry.
		 */
		public static final int CirclePageIndicator_android_background
				= 1;
		public static final int CirclePageIndicator_centered= 2;
		public static final int CirclePageIndicator_radius= 6;
		public static final int CirclePageIndicator_strokeColor= 8;
		public static final int CirclePageIndicator_pageColor= 5;
		public static final int CirclePageIndicator_fillColor= 4;
		public static final int CirclePageIndicator_strokeWidth= 3;
		public static final int CirclePageIndicator_snap= 7;
		/**
		 * The only valid index of InfiniteIndicatorLayout.
		 */
		public static final int InfiniteIndicatorLayout_indicator_type= 0;
		/**
		 * LinePageIndicator positions: background 0, centered 1, selectedColor 2, strokeWidth 3,
		 * unselectedColor 4, lineWidth 5, gapWidth 6. The declaration order below differs, but
		 * each value matches the array.
		 */
		public static final int LinePageIndicator_android_background= 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_strokeWidth= 3;
		public static final int LinePageIndicator_unselectedColor= 4;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		/**
		 * ListView positions 0 to 4, declared in array order.
		 */
		public static final int ListView_dividerHeight= 0;
		public static final int ListView_headerDividersEnabled= 1;
		public static final int ListView_footerDividersEnabled= 2;
		public static final int ListView_overScrollHeader= 3;
		public static final int ListView_overScrollFooter= 4;
		/**
		 * PinterestLikeAdapterView positions 0 to 3, declared in array order.
		 */
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		/**
		 * PullToRefresh positions 0 to 18. All follow the written order except that
		 * AdapterViewBackground (16) is declared second here, and DrawableTop and DrawableBottom
		 * (17, 18) come last.
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground= 0;
		/**
		 * 16 because Attr.ptrAdapterViewBackground is the seventeenth entry of the array, after
		 * ptrRotateDrawableWhilePulling at 15.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrHeaderBackground= 1;
		public static final int PullToRefresh_ptrHeaderTextColor= 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor= 3;
		public static final int PullToRefresh_ptrMode= 4;
		public static final int PullToRefresh_ptrShowIndicator= 5;
		public static final int PullToRefresh_ptrDrawable= 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance= 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance= 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled= 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled= 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * RoundImageView positions, borderRadius 0 and type 1, written in hex.
		 */
		public static final int RoundImageView_borderRadius= 0x00000000;
		public static final int RoundImageView_type= 0x00000001;
		/**
		 * SlidingMenu positions 0 to 13 in hex, in the same order as the array. 0x0000000b is 11
		 * for fadeDegree.
		 */
		public static final int SlidingMenu_mode= 0x00000000;
		public static final int SlidingMenu_viewAbove= 0x00000001;
		public static final int SlidingMenu_viewBehind= 0x00000002;
		public static final int SlidingMenu_behindOffset= 0x00000003;
		public static final int SlidingMenu_behindWidth= 0x00000004;
		public static final int SlidingMenu_behindScrollScale= 0x00000005;
		public static final int SlidingMenu_touchModeAbove= 0x00000006;
		public static final int SlidingMenu_touchModeBehind= 0x00000007;
		public static final int SlidingMenu_shadowDrawable= 0x00000008;
		public static final int SlidingMenu_shadowWidth= 0x00000009;
		public static final int SlidingMenu_fadeEnabled= 0x0000000a;
		public static final int SlidingMenu_fadeDegree= 0x0000000b;
		public static final int SlidingMenu_selectorEnabled= 0x0000000c;
		public static final int SlidingMenu_selectorDrawable= 0x0000000d;
		/**
		 * The only valid index of SlidingScrollerView.
		 */
		public static final int SlidingScrollerView_rightPadding= 0x00000000;
		/**
		 * TasksCompletedView positions 0 to 3, declared in array order.
		 */
		public static final int TasksCompletedView_myRadius= 0x00000000;
		public static final int TasksCompletedView_myStrokeWidth= 0x00000001;
		public static final int TasksCompletedView_myCircleColor= 0x00000002;
		public static final int TasksCompletedView_myRingColor= 0x00000003;
		/**
		 * TitlePageIndicator positions: 0 to 2 for the platform attributes, then 3 to 14 for the
		 * app ones, declared in array order.
		 */
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		/**
		 * UnderlinePageIndicator positions 0 to 4, with the platform background at 0.
		 */
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		/**
		 * The only valid index of ViewFlow.
		 */
		public static final int ViewFlow_sidebuffer= 0x00000000;
		/**
		 * View positions 0 to 64, declared in array order. Each equals the attribute's value minus
		 * 0x7f01003e: View_id is 0 because Attr.id is 0x7f01003e itself.
		 */
		public static final int View_id= 0;
		public static final int View_tag= 1;
		public static final int View_scrollX= 2;
		public static final int View_scrollY= 3;
		public static final int View_padding= 4;
		public static final int View_paddingLeft= 5;
		public static final int View_paddingTop= 6;
		public static final int View_paddingRight= 7;
		public static final int View_paddingBottom= 8;
		public static final int View_focusable= 9;
		public static final int View_focusableInTouchMode= 10;
		public static final int View_visibility= 11;
		public static final int View_fitsSystemWindows= 12;
		public static final int View_scrollbars= 13;
		public static final int View_scrollbarStyle= 14;
		public static final int View_isScrollContainer= 15;
		public static final int View_fadeScrollbars= 16;
		public static final int View_scrollbarFadeDuration= 17;
		public static final int View_scrollbarDefaultDelayBeforeFade= 18;
		public static final int View_scrollbarSize= 19;
		public static final int View_scrollbarThumbHorizontal= 20;
		public static final int View_scrollbarThumbVertical= 21;
		public static final int View_scrollbarTrackHorizontal= 22;
		public static final int View_scrollbarTrackVertical= 23;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack= 24;
		public static final int View_scrollbarAlwaysDrawVerticalTrack= 25;
		public static final int View_fadingEdge= 26;
		public static final int View_requiresFadingEdge= 27;
		public static final int View_fadingEdgeLength= 28;
		public static final int View_nextFocusLeft= 29;
		public static final int View_nextFocusRight= 30;
		public static final int View_nextFocusUp= 31;
		public static final int View_nextFocusDown= 32;
		public static final int View_nextFocusForward= 33;
		public static final int View_clickable= 34;
		public static final int View_longClickable= 35;
		public static final int View_saveEnabled= 36;
		public static final int View_filterTouchesWhenObscured= 37;
		public static final int View_drawingCacheQuality= 38;
		public static final int View_keepScreenOn= 39;
		public static final int View_duplicateParentState= 40;
		public static final int View_minHeight= 41;
		public static final int View_minWidth= 42;
		public static final int View_soundEffectsEnabled= 43;
		public static final int View_hapticFeedbackEnabled= 44;
		public static final int View_contentDescription= 45;
		public static final int View_onClick= 46;
		public static final int View_overScrollMode= 47;
		public static final int View_alpha= 48;
		public static final int View_translationX= 49;
		public static final int View_translationY= 50;
		public static final int View_transformPivotX= 51;
		public static final int View_transformPivotY= 52;
		public static final int View_rotation= 53;
		public static final int View_rotationX= 54;
		public static final int View_rotationY= 55;
		public static final int View_scaleX= 56;
		public static final int View_scaleY= 57;
		public static final int View_verticalScrollbarPosition= 58;
		public static final int View_layerType= 59;
		public static final int View_layoutDirection= 60;
		public static final int View_textDirection= 61;
		public static final int View_textAlignment= 62;
		public static final int View_importantForAccessibility= 63;
		public static final int View_accessibilityFocusable= 64;
		/**
		 * ViewGroup positions 0 to 9, declared in array order. Each equals the attribute's value
		 * minus 0x7f01007f.
		 */
		public static final int ViewGroup_animateLayoutChanges= 0;
		public static final int ViewGroup_clipChildren= 1;
		public static final int ViewGroup_clipToPadding= 2;
		public static final int ViewGroup_layoutAnimation= 3;
		public static final int ViewGroup_animationCache= 4;
		public static final int ViewGroup_persistentDrawingCache= 5;
		public static final int ViewGroup_alwaysDrawnWithCache= 6;
		public static final int ViewGroup_addStatesFromChildren= 7;
		public static final int ViewGroup_descendantFocusability= 8;
		public static final int ViewGroup_splitMotionEvents= 9;
		/**
		 * ViewPagerIndicator positions 0 to 5. Tab (4) is declared before Title (3), but each
		 * value matches the array.
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle= 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle= 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle= 2;
		/**
		 * 4, because the Tab style attribute (0x7f010017) follows the Title one (0x7f010016) in
		 * the array.
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle= 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle= 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle= 5;
		/**
		 * mCircleFlowIndicator positions in hex, declared out of array order. mactiveColor 0 and
		 * minactiveColor 1 appear after mradius 2 through mfadeOut 5.
		 */
		public static final int mCircleFlowIndicator_mradius= 0x00000002;
		public static final int mCircleFlowIndicator_mspacing= 0x00000003;
		public static final int mCircleFlowIndicator_mcentered= 0x00000004;
		public static final int mCircleFlowIndicator_mfadeOut= 0x00000005;
		/**
		 * Index 0 for the lowest attribute of the block, 0x7f01009a.
		 */
		public static final int mCircleFlowIndicator_mactiveColor= 0x00000000;
		public static final int mCircleFlowIndicator_minactiveColor= 0x00000001;
		public static final int mCircleFlowIndicator_minactiveType= 0x00000006;
		public static final int mCircleFlowIndicator_mactiveType= 0x00000007;
		public static final int mCircleFlowIndicator_msnap= 0x00000008;
		/**
		 * mTitleFlowIndicator positions 0 to 10 in hex, declared in array order. 0x0000000a is 10
		 * for mcustomTypeface.
		 */
		public static final int mTitleFlowIndicator_mtitlePadding= 0x00000000;
		public static final int mTitleFlowIndicator_mclipPadding= 0x00000001;
		public static final int mTitleFlowIndicator_mselectedColor= 0x00000002;
		public static final int mTitleFlowIndicator_mselectedBold= 0x00000003;
		public static final int mTitleFlowIndicator_mselectedSize= 0x00000004;
		public static final int mTitleFlowIndicator_mtextColor= 0x00000005;
		public static final int mTitleFlowIndicator_mtextSize= 0x00000006;
		public static final int mTitleFlowIndicator_mfooterLineHeight= 0x00000007;
		public static final int mTitleFlowIndicator_mfooterColor= 0x00000008;
		public static final int mTitleFlowIndicator_mfooterTriangleHeight= 0x00000009;
		public static final int mTitleFlowIndicator_mcustomTypeface= 0x0000000a;
	}
}
