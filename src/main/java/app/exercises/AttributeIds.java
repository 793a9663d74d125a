/*
 * Holds 107 constant int arrays, attrSet001 through attrSet107, and no methods or other logic.
 * Each array mixes android.R.attr framework constants with bare numeric literals. In every array
 * the android.R.attr entries come first, and the literals follow in strictly ascending order, so
 * no literal repeats within one array. Several arrays share values, and some have identical
 * contents, but each is its own object. The fields are final, which fixes only the reference; any
 * code that can see an array can overwrite its elements, and every later reader sees the change.
 */
package app.exercises;

/**
 * Declared abstract, so it cannot be instantiated directly. Every member is static and is reached
 * through the class name.
 */
public abstract class AttributeIds
{
    /**
     * 29 literals at indices 0 to 28, with no android.R.attr constants. The run 2130903234 through
     * 2130903239 sits at indices 3 to 8 here. attrSet102 holds the same six values in the same
     * order at indices 5 to 10.
     */
    public static final int[] attrSet001 = {
            2130903097,
            2130903104,
            2130903105,
            2130903234,
            2130903235,
            2130903236,
            2130903237,
            2130903238,
            2130903239,
            2130903265,
            2130903274,
            2130903275,
            2130903299,
            2130903373,
            2130903379,
            2130903385,
            2130903386,
            2130903389,
            2130903401,
            2130903414,
            2130903467,
            2130903501,
            2130903527,
            2130903534,
            2130903535,
            2130903619,
            2130903622,
            2130903704,
            2130903715
    };

    /**
     * Its only value, android.R.attr.layout_gravity, is also index 0 of attrSet037 and of
     * attrSet057.
     */
    public static final int[] attrSet002 = {
            android.R.attr.layout_gravity
    };

    /**
     * The single value android.R.attr.minWidth is also index 0 of attrSet027.
     */
    public static final int[] attrSet003 = {
            android.R.attr.minWidth
    };

    /**
     * Length zero, so any indexed read throws ArrayIndexOutOfBoundsException and a loop over it
     * runs no times.
     */
    public static final int[] attrSet004 = {};

    /**
     * Five of these six literals (2130903097, 2130903104, 2130903373, 2130903622 and 2130903715)
     * also appear in attrSet001. 2130903203 at index 2 is the only one that does not.
     */
    public static final int[] attrSet005 = {
            2130903097,
            2130903104,
            2130903203,
            2130903373,
            2130903622,
            2130903715
    };

    public static final int[] attrSet006 = {
            2130903319,
            2130903402
    };

    public static final int[] attrSet007 = {
            2130903077,
            2130903078,
            2130903079
    };

    /**
     * android.R.attr.layout at index 0 is followed by seven literals. The same constant is index 1
     * of attrSet096 and of attrSet107.
     */
    public static final int[] attrSet008 = {
            android.R.attr.layout,
            2130903147,
            2130903148,
            2130903456,
            2130903457,
            2130903498,
            2130903571,
            2130903573
    };

    /**
     * Holds the same six android.R.attr constants in the same order as attrSet092. The two are
     * separate objects, so an element written in one is not seen in the other.
     */
    public static final int[] attrSet009 = {
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
    };

    /**
     * android.R.attr.drawable also appears in attrSet011 and attrSet093. Each copy is independent,
     * so changing it here does not change the others.
     */
    public static final int[] attrSet010 = {
            android.R.attr.id,
            android.R.attr.drawable
    };

    /**
     * android.R.attr.drawable is at index 0 here but at index 1 in attrSet010.
     */
    public static final int[] attrSet011 = {
            android.R.attr.drawable,
            android.R.attr.toId,
            android.R.attr.fromId,
            android.R.attr.reversible
    };

    /**
     * Three android.R.attr constants at indices 0 to 2 come before five literals at indices 3 to
     * 7. 2130903299 at index 3 also appears in attrSet001, attrSet022, attrSet023, attrSet041,
     * attrSet044, attrSet063, attrSet076 and attrSet090. Each array holds its own copy, so editing
     * the number here leaves those arrays unchanged.
     */
    public static final int[] attrSet012 = {
            android.R.attr.background,
            android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster,
            2130903299,
            2130903320,
            2130903448,
            2130903449,
            2130903605
    };

    public static final int[] attrSet013 = {
            2130903595,
            2130903596,
            2130903602,
            2130903603
    };

    public static final int[] attrSet014 = {
            2130903446,
            2130903447
    };

    /**
     * Like attrSet004 it has length 0, yet it is a different array object, so comparing the two
     * references with == gives false.
     */
    public static final int[] attrSet015 = {};

    /**
     * One framework constant followed by three literals, the same shape as attrSet017, though the
     * two share no value.
     */
    public static final int[] attrSet016 = {
            android.R.attr.src,
            2130903587,
            2130903702,
            2130903703
    };

    /**
     * android.R.attr.thumb is at index 0 here. attrSet094 also holds it, at index 2, after
     * android.R.attr.textOn and android.R.attr.textOff.
     */
    public static final int[] attrSet017 = {
            android.R.attr.thumb,
            2130903699,
            2130903700,
            2130903701
    };

    /**
     * Seven framework constants and no literals. android.R.attr.textAppearance leads this array
     * and also attrSet019, attrSet030, attrSet072, attrSet101 and attrSet103, always at index 0.
     */
    public static final int[] attrSet018 = {
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
    };

    /**
     * 22 entries: android.R.attr.textAppearance at index 0 and 21 literals at indices 1 to 21. Its
     * last four literals, 2130903355, 2130903364, 2130903657 and 2130903685, also close attrSet098
     * in the same order.
     */
    public static final int[] attrSet019 = {
            android.R.attr.textAppearance,
            2130903092,
            2130903093,
            2130903094,
            2130903095,
            2130903096,
            2130903283,
            2130903284,
            2130903285,
            2130903286,
            2130903288,
            2130903289,
            2130903290,
            2130903291,
            2130903302,
            2130903349,
            2130903355,
            2130903364,
            2130903435,
            2130903450,
            2130903657,
            2130903685
    };

    /**
     * The largest array, with 127 entries: two android.R.attr constants at indices 0 and 1, then
     * 125 literals at indices 2 to 126. The literals mostly form consecutive runs with gaps; for
     * example, 2130903052 is followed directly by 2130903054.
     */
    public static final int[] attrSet020 = {
            android.R.attr.windowIsFloating,
            android.R.attr.windowAnimationStyle,
            2130903040,
            2130903041,
            2130903042,
            2130903043,
            2130903044,
            2130903045,
            2130903046,
            2130903047,
            2130903048,
            2130903049,
            2130903050,
            2130903051,
            2130903052,
            2130903054,
            2130903055,
            2130903056,
            2130903057,
            2130903058,
            2130903059,
            2130903060,
            2130903061,
            2130903062,
            2130903063,
            2130903064,
            2130903065,
            2130903066,
            2130903067,
            2130903068,
            2130903069,
            2130903070,
            2130903071,
            2130903072,
            2130903076,
            2130903080,
            2130903081,
            2130903082,
            2130903083,
            2130903091,
            2130903124,
            2130903140,
            2130903141,
            2130903142,
            2130903143,
            2130903144,
            2130903150,
            2130903151,
            2130903166,
            2130903173,
            2130903210,
            2130903211,
            2130903212,
            2130903213,
            2130903214,
            2130903215,
            2130903216,
            2130903223,
            2130903224,
            2130903231,
            2130903246,
            2130903271,
            2130903272,
            2130903273,
            2130903276,
            2130903278,
            2130903293,
            2130903295,
            2130903296,
            2130903297,
            2130903298,
            2130903385,
            2130903400,
            2130903452,
            2130903453,
            2130903454,
            2130903455,
            2130903458,
            2130903459,
            2130903460,
            2130903461,
            2130903462,
            2130903463,
            2130903464,
            2130903465,
            2130903466,
            2130903514,
            2130903515,
            2130903516,
            2130903526,
            2130903528,
            2130903539,
            2130903541,
            2130903542,
            2130903543,
            2130903556,
            2130903557,
            2130903558,
            2130903559,
            2130903584,
            2130903585,
            2130903629,
            2130903668,
            2130903670,
            2130903671,
            2130903672,
            2130903674,
            2130903675,
            2130903676,
            2130903677,
            2130903680,
            2130903681,
            2130903717,
            2130903718,
            2130903719,
            2130903720,
            2130903738,
            2130903740,
            2130903741,
            2130903742,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
            2130903747,
            2130903748,
            2130903749
    };

    public static final int[] attrSet021 = {
            2130903098,
            2130903108,
            2130903110,
            2130903387,
            2130903491,
            2130903504,
            2130903737
    };

    /**
     * The last three literals, 2130903508, 2130903510 and 2130903511 at indices 8 to 10, make up
     * the whole of attrSet055 in the same order.
     */
    public static final int[] attrSet022 = {
            2130903106,
            2130903299,
            2130903330,
            2130903331,
            2130903332,
            2130903333,
            2130903334,
            2130903380,
            2130903508,
            2130903510,
            2130903511
    };

    /**
     * Begins with the same two literals as attrSet022, 2130903106 at index 0 and 2130903299 at
     * index 1. None of its other ten values appear in attrSet022.
     */
    public static final int[] attrSet023 = {
            2130903106,
            2130903299,
            2130903406,
            2130903409,
            2130903411,
            2130903412,
            2130903415,
            2130903427,
            2130903428,
            2130903429,
            2130903434,
            2130903496
    };

    /**
     * android.R.attr.elevation is at index 0. The pair 2130903561 and 2130903564 sits at indices
     * 11 and 12. The same pair recurs, adjacent and in the same order, in attrSet030, attrSet044,
     * attrSet063, attrSet067, attrSet070, attrSet086 and attrSet100.
     */
    public static final int[] attrSet024 = {
            android.R.attr.elevation,
            2130903106,
            2130903114,
            2130903115,
            2130903116,
            2130903117,
            2130903118,
            2130903120,
            2130903121,
            2130903122,
            2130903368,
            2130903561,
            2130903564
    };

    public static final int[] attrSet025 = {
            2130903084
    };

    public static final int[] attrSet026 = {
            2130903538,
            2130903566
    };

    /**
     * android.R.attr.minWidth is at index 0 and android.R.attr.minHeight at index 1, followed by
     * eleven literals at indices 2 to 12.
     */
    public static final int[] attrSet027 = {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            2130903154,
            2130903155,
            2130903156,
            2130903158,
            2130903159,
            2130903160,
            2130903240,
            2130903241,
            2130903242,
            2130903243,
            2130903244
    };

    public static final int[] attrSet028 = {
            android.R.attr.textColor,
            android.R.attr.background
    };

    public static final int[] attrSet029 = {
            android.R.attr.checkMark,
            2130903163,
            2130903164,
            2130903165
    };

    /**
     * 41 entries: six android.R.attr constants at indices 0 to 5, ending with
     * android.R.attr.checkable, then 35 literals at indices 6 to 40.
     */
    public static final int[] attrSet030 = {
            android.R.attr.textAppearance,
            android.R.attr.textColor,
            android.R.attr.ellipsize,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.checkable,
            2130903169,
            2130903170,
            2130903171,
            2130903172,
            2130903174,
            2130903175,
            2130903176,
            2130903178,
            2130903179,
            2130903180,
            2130903181,
            2130903182,
            2130903183,
            2130903184,
            2130903189,
            2130903190,
            2130903191,
            2130903193,
            2130903196,
            2130903197,
            2130903198,
            2130903199,
            2130903200,
            2130903201,
            2130903202,
            2130903311,
            2130903378,
            2130903390,
            2130903394,
            2130903549,
            2130903561,
            2130903564,
            2130903569,
            2130903682,
            2130903686
    };

    /**
     * Shares 2130903560 and 2130903575 with attrSet064, but they sit at indices 4 and 6 here and
     * at indices 1 and 2 there.
     */
    public static final int[] attrSet031 = {
            2130903168,
            2130903185,
            2130903186,
            2130903187,
            2130903560,
            2130903574,
            2130903575
    };

    /**
     * 17 literals. 2130903704 at index 14 also appears in attrSet001 and attrSet102.
     */
    public static final int[] attrSet032 = {
            2130903206,
            2130903207,
            2130903245,
            2130903321,
            2130903322,
            2130903323,
            2130903324,
            2130903325,
            2130903326,
            2130903327,
            2130903493,
            2130903551,
            2130903553,
            2130903606,
            2130903704,
            2130903705,
            2130903716
    };

    public static final int[] attrSet033 = {
            2130903441,
            2130903442
    };

    /**
     * android.R.attr.color, alpha and lStar sit at indices 0 to 2, followed by two literals.
     * attrSet053 also starts with android.R.attr.color.
     */
    public static final int[] attrSet034 = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            2130903085,
            2130903431
    };

    /**
     * android.R.attr.button is at index 0. 2130903152 at index 2 is also index 0 of attrSet068 and
     * of attrSet069.
     */
    public static final int[] attrSet035 = {
            android.R.attr.button,
            2130903145,
            2130903152,
            2130903153
    };

    public static final int[] attrSet036 = {
            2130903430,
            2130903604
    };

    /**
     * Starts with android.R.attr.layout_gravity, the only value of attrSet002, followed by six
     * literals at indices 1 to 6.
     */
    public static final int[] attrSet037 = {
            android.R.attr.layout_gravity,
            2130903438,
            2130903439,
            2130903440,
            2130903443,
            2130903444,
            2130903445
    };

    public static final int[] attrSet038 = {
            2130903597,
            2130903598,
            2130903599,
            2130903600
    };

    public static final int[] attrSet039 = {
            2130903195,
            2130903208,
            2130903279,
            2130903280,
            2130903281,
            2130903282,
            2130903294,
            2130903350,
            2130903351,
            2130903352,
            2130903494,
            2130903545,
            2130903546,
            2130903547,
            2130903576,
            2130903581,
            2130903730,
            2130903735
    };

    public static final int[] attrSet040 = {
            2130903089,
            2130903090,
            2130903111,
            2130903209,
            2130903287,
            2130903367,
            2130903583,
            2130903689
    };

    /**
     * 2130903378 at index 2 and 2130903569 at index 3 also both appear in attrSet030 and
     * attrSet044.
     */
    public static final int[] attrSet041 = {
            2130903299,
            2130903328,
            2130903378,
            2130903569,
            2130903572
    };

    /**
     * 2130903112 at index 0 is also the sole entry of attrSet045, held there as a separate copy.
     */
    public static final int[] attrSet042 = {
            2130903112,
            2130903113
    };

    /**
     * Seven consecutive literals, 2130903342 through 2130903348, at indices 0 to 6.
     */
    public static final int[] attrSet043 = {
            2130903342,
            2130903343,
            2130903344,
            2130903345,
            2130903346,
            2130903347,
            2130903348
    };

    /**
     * android.R.attr.enabled is at index 0. 2130903106 and 2130903107 sit next to each other at
     * indices 1 and 2, and the same adjacent pair appears in attrSet063, attrSet090 and
     * attrSet105.
     */
    public static final int[] attrSet044 = {
            android.R.attr.enabled,
            2130903106,
            2130903107,
            2130903123,
            2130903299,
            2130903311,
            2130903335,
            2130903336,
            2130903378,
            2130903388,
            2130903492,
            2130903533,
            2130903549,
            2130903561,
            2130903564,
            2130903569,
            2130903733
    };

    public static final int[] attrSet045 = {
            2130903112
    };

    public static final int[] attrSet046 = {
            2130903423,
            2130903451
    };

    /**
     * Seven consecutive literals, 2130903356 through 2130903362, at indices 0 to 6.
     */
    public static final int[] attrSet047 = {
            2130903356,
            2130903357,
            2130903358,
            2130903359,
            2130903360,
            2130903361,
            2130903362
    };

    /**
     * Five framework constants at indices 0 to 4 and five literals at indices 5 to 9. 2130903364
     * at index 7 also appears in attrSet019 and attrSet098.
     */
    public static final int[] attrSet048 = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            2130903354,
            2130903363,
            2130903364,
            2130903365,
            2130903732
    };

    public static final int[] attrSet049 = {
            android.R.attr.foreground,
            android.R.attr.foregroundGravity,
            2130903366
    };

    /**
     * attrSet051 is this array without its middle value. As a result, android.R.attr.tag is at
     * index 2 here but at index 1 there.
     */
    public static final int[] attrSet050 = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    };

    public static final int[] attrSet051 = {
            android.R.attr.name,
            android.R.attr.tag
    };

    /**
     * Twelve framework constants and no literals. android.R.attr.centerColor sits at index 7,
     * between android.R.attr.tileMode at index 6 and android.R.attr.startX at index 8, rather than
     * next to startColor and endColor at indices 0 and 1.
     */
    public static final int[] attrSet052 = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
    };

    /**
     * android.R.attr.color is at index 0 here, as in attrSet034.
     */
    public static final int[] attrSet053 = {
            android.R.attr.color,
            android.R.attr.offset
    };

    public static final int[] attrSet054 = {
            2130903162,
            2130903712
    };

    /**
     * A three-entry array with indices 0 to 2. It is a separate object, so edits here leave the
     * matching entries of attrSet022 unchanged.
     */
    public static final int[] attrSet055 = {
            2130903508,
            2130903510,
            2130903511
    };

    /**
     * Five framework constants at indices 0 to 4, ending with android.R.attr.weightSum, then four
     * literals at indices 5 to 8. 2130903275 at index 5 also appears in attrSet001.
     */
    public static final int[] attrSet056 = {
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            2130903275,
            2130903277,
            2130903495,
            2130903568
    };

    /**
     * Four framework constants only: android.R.attr.layout_gravity at index 0, layout_width at 1,
     * layout_height at 2 and layout_weight at 3.
     */
    public static final int[] attrSet057 = {
            android.R.attr.layout_gravity,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_weight
    };

    public static final int[] attrSet058 = {
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
    };

    public static final int[] attrSet059 = {
            2130903194,
            2130903398,
            2130903399
    };

    public static final int[] attrSet060 = {
            2130903099,
            2130903100,
            2130903101,
            2130903102
    };

    public static final int[] attrSet061 = {
            2130903469,
            2130903470,
            2130903471,
            2130903472,
            2130903473
    };

    /**
     * android.R.attr.inputType is index 0 here and index 2 in attrSet084.
     */
    public static final int[] attrSet062 = {
            android.R.attr.inputType
    };

    /**
     * 21 entries. The four inset constants sit at indices 1 to 4 in the order left, right, top,
     * bottom, the same order attrSet066 uses at indices 0 to 3.
     */
    public static final int[] attrSet063 = {
            android.R.attr.background,
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            android.R.attr.checkable,
            2130903106,
            2130903107,
            2130903253,
            2130903299,
            2130903389,
            2130903391,
            2130903392,
            2130903393,
            2130903395,
            2130903396,
            2130903549,
            2130903561,
            2130903564,
            2130903607,
            2130903608
    };

    public static final int[] attrSet064 = {
            2130903167,
            2130903560,
            2130903575
    };

    public static final int[] attrSet065 = {
            android.R.attr.windowFullscreen,
            2130903266,
            2130903267,
            2130903268,
            2130903269,
            2130903540,
            2130903750,
            2130903751,
            2130903752
    };

    /**
     * 2130903429 at index 9 is the last entry here and also appears in attrSet023 and attrSet076.
     */
    public static final int[] attrSet066 = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            2130903407,
            2130903416,
            2130903417,
            2130903424,
            2130903425,
            2130903429
    };

    /**
     * android.R.attr.checkable is at index 0. The pair 2130903607 and 2130903608 at indices 8 and
     * 9 also ends attrSet063 and attrSet086.
     */
    public static final int[] attrSet067 = {
            android.R.attr.checkable,
            2130903157,
            2130903169,
            2130903171,
            2130903549,
            2130903561,
            2130903564,
            2130903601,
            2130903607,
            2130903608
    };

    /**
     * Identical in content to attrSet069. The two are distinct objects, so writing an element in
     * one leaves the other as it was.
     */
    public static final int[] attrSet068 = {
            2130903152,
            2130903734
    };

    public static final int[] attrSet069 = {
            2130903152,
            2130903734
    };

    /**
     * These two literals are also the first two entries of attrSet086, in the same order.
     */
    public static final int[] attrSet070 = {
            2130903561,
            2130903564
    };

    /**
     * attrSet072 is this array with android.R.attr.textAppearance placed in front. Because of
     * that, android.R.attr.lineHeight is at index 0 here but at index 1 there.
     */
    public static final int[] attrSet071 = {
            android.R.attr.lineHeight,
            2130903450
    };

    public static final int[] attrSet072 = {
            android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            2130903450
    };

    /**
     * Five of these six constants also appear in attrSet074 but at other positions:
     * android.R.attr.id is index 1 here and index 2 there, and android.R.attr.visible is index 2
     * here and index 4 there. android.R.attr.checkableBehavior is in no other array.
     */
    public static final int[] attrSet073 = {
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
    };

    /**
     * 23 entries: thirteen framework constants at indices 0 to 12, ending with
     * android.R.attr.onClick, then ten literals at indices 13 to 22.
     */
    public static final int[] attrSet074 = {
            android.R.attr.icon,
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.checked,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.title,
            android.R.attr.titleCondensed,
            android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut,
            android.R.attr.checkable,
            android.R.attr.onClick,
            2130903053,
            2130903073,
            2130903075,
            2130903086,
            2130903233,
            2130903395,
            2130903396,
            2130903505,
            2130903567,
            2130903722
    };

    /**
     * android.R.attr.windowAnimationStyle is at index 0 here but at index 1 in attrSet020.
     */
    public static final int[] attrSet075 = {
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            2130903532,
            2130903617
    };

    /**
     * 21 entries, with three framework constants first. android.R.attr.maxWidth at index 2 also
     * appears in attrSet030, attrSet084 and attrSet090, at indices 3, 1 and 0 respectively.
     */
    public static final int[] attrSet076 = {
            android.R.attr.background,
            android.R.attr.fitsSystemWindows,
            android.R.attr.maxWidth,
            2130903299,
            2130903372,
            2130903406,
            2130903408,
            2130903410,
            2130903411,
            2130903412,
            2130903413,
            2130903416,
            2130903417,
            2130903418,
            2130903419,
            2130903420,
            2130903421,
            2130903422,
            2130903426,
            2130903429,
            2130903496
    };

    /**
     * android.R.attr.popupBackground is at index 0 here but at index 1 in attrSet091.
     */
    public static final int[] attrSet077 = {
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            2130903506
    };

    public static final int[] attrSet078 = {
            2130903594
    };

    public static final int[] attrSet079 = {
            2130903736
    };

    public static final int[] attrSet080 = {
            2130903507,
            2130903513
    };

    /**
     * android.R.attr.orientation is at index 0, as in attrSet106, where it is the only entry. In
     * attrSet056 it sits at index 1.
     */
    public static final int[] attrSet081 = {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            2130903337,
            2130903338,
            2130903339,
            2130903340,
            2130903341,
            2130903437,
            2130903548,
            2130903582,
            2130903588
    };

    public static final int[] attrSet082 = {
            2130903403
    };

    public static final int[] attrSet083 = {
            2130903119
    };

    /**
     * 17 entries: four framework constants at indices 0 to 3, then 13 literals at indices 4 to 16.
     */
    public static final int[] attrSet084 = {
            android.R.attr.focusable,
            android.R.attr.maxWidth,
            android.R.attr.inputType,
            android.R.attr.imeOptions,
            2130903196,
            2130903232,
            2130903270,
            2130903369,
            2130903397,
            2130903436,
            2130903536,
            2130903537,
            2130903554,
            2130903555,
            2130903618,
            2130903626,
            2130903739
    };

    /**
     * Ten literals in two consecutive runs, 2130903248 to 2130903252 and 2130903254 to 2130903258.
     * 2130903253 falls between the runs and appears in attrSet063 instead.
     */
    public static final int[] attrSet085 = {
            2130903248,
            2130903249,
            2130903250,
            2130903251,
            2130903252,
            2130903254,
            2130903255,
            2130903256,
            2130903257,
            2130903258
    };

    public static final int[] attrSet086 = {
            2130903561,
            2130903564,
            2130903607,
            2130903608
    };

    public static final int[] attrSet087 = {
            2130903149,
            2130903227,
            2130903550
    };

    /**
     * 19 entries: android.R.attr.enabled, value, stepSize, valueFrom and valueTo at indices 0 to
     * 4, then 14 literals at indices 5 to 18.
     */
    public static final int[] attrSet088 = {
            android.R.attr.enabled,
            android.R.attr.value,
            android.R.attr.stepSize,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            2130903370,
            2130903371,
            2130903432,
            2130903433,
            2130903690,
            2130903691,
            2130903692,
            2130903696,
            2130903697,
            2130903698,
            2130903724,
            2130903725,
            2130903726,
            2130903727
    };

    public static final int[] attrSet089 = {
            2130903578,
            2130903579,
            2130903580
    };

    /**
     * android.R.attr.maxWidth is at index 0, and 2130903299 sits at index 6. That same literal
     * appears in eight other arrays, starting with attrSet001.
     */
    public static final int[] attrSet090 = {
            android.R.attr.maxWidth,
            2130903074,
            2130903087,
            2130903103,
            2130903106,
            2130903107,
            2130903299,
            2130903489
    };

    /**
     * android.R.attr.popupBackground is at index 1. 2130903527 is at index 4 and is also held by
     * attrSet001 and attrSet102.
     */
    public static final int[] attrSet091 = {
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            2130903527
    };

    public static final int[] attrSet092 = {
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
    };

    public static final int[] attrSet093 = {
            android.R.attr.drawable
    };

    /**
     * 14 entries: android.R.attr.textOn, textOff and thumb at indices 0 to 2, then eleven literals
     * at indices 3 to 13.
     */
    public static final int[] attrSet094 = {
            android.R.attr.textOn,
            android.R.attr.textOff,
            android.R.attr.thumb,
            2130903570,
            2130903586,
            2130903627,
            2130903628,
            2130903630,
            2130903693,
            2130903694,
            2130903695,
            2130903723,
            2130903728,
            2130903729
    };

    /**
     * The single literal 2130903734 is also index 1 of attrSet068 and of attrSet069.
     */
    public static final int[] attrSet095 = {
            2130903734
    };

    /**
     * android.R.attr.text at index 2 also appears in attrSet030 at index 4 and in attrSet103 at
     * index 5.
     */
    public static final int[] attrSet096 = {
            android.R.attr.icon,
            android.R.attr.layout,
            android.R.attr.text
    };

    /**
     * 25 literals from 2130903631 to 2130903656. That range covers 26 values, and 2130903653 is
     * the one absent, which leaves 25 entries.
     */
    public static final int[] attrSet097 = {
            2130903631,
            2130903632,
            2130903633,
            2130903634,
            2130903635,
            2130903636,
            2130903637,
            2130903638,
            2130903639,
            2130903640,
            2130903641,
            2130903642,
            2130903643,
            2130903644,
            2130903645,
            2130903646,
            2130903647,
            2130903648,
            2130903649,
            2130903650,
            2130903651,
            2130903652,
            2130903654,
            2130903655,
            2130903656
    };

    /**
     * 16 entries: twelve framework constants at indices 0 to 11, from android.R.attr.textSize to
     * android.R.attr.textFontWeight, then four literals at indices 12 to 15.
     */
    public static final int[] attrSet098 = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            2130903355,
            2130903364,
            2130903657,
            2130903685
    };

    public static final int[] attrSet099 = {
            2130903683
    };

    /**
     * The second largest array, with 62 entries. android.R.attr.enabled, textColorHint and hint
     * sit at indices 0 to 2, then 59 literals at indices 3 to 61. android.R.attr.textColorHint is
     * index 4 in attrSet098.
     */
    public static final int[] attrSet100 = {
            android.R.attr.enabled,
            android.R.attr.textColorHint,
            android.R.attr.hint,
            2130903129,
            2130903130,
            2130903131,
            2130903132,
            2130903133,
            2130903134,
            2130903135,
            2130903136,
            2130903137,
            2130903138,
            2130903139,
            2130903259,
            2130903260,
            2130903261,
            2130903262,
            2130903263,
            2130903264,
            2130903303,
            2130903304,
            2130903305,
            2130903306,
            2130903307,
            2130903308,
            2130903312,
            2130903313,
            2130903314,
            2130903315,
            2130903316,
            2130903317,
            2130903318,
            2130903374,
            2130903375,
            2130903376,
            2130903377,
            2130903381,
            2130903382,
            2130903383,
            2130903384,
            2130903517,
            2130903518,
            2130903519,
            2130903520,
            2130903521,
            2130903522,
            2130903523,
            2130903524,
            2130903529,
            2130903530,
            2130903531,
            2130903561,
            2130903564,
            2130903589,
            2130903590,
            2130903591,
            2130903592,
            2130903593,
            2130903623,
            2130903624,
            2130903625
    };

    public static final int[] attrSet101 = {
            android.R.attr.textAppearance,
            2130903309,
            2130903310
    };

    /**
     * 30 entries: android.R.attr.gravity at index 0 and android.R.attr.minHeight at index 1, then
     * 28 literals at indices 2 to 29. android.R.attr.gravity is also index 0 of attrSet056.
     */
    public static final int[] attrSet102 = {
            android.R.attr.gravity,
            android.R.attr.minHeight,
            2130903146,
            2130903204,
            2130903205,
            2130903234,
            2130903235,
            2130903236,
            2130903237,
            2130903238,
            2130903239,
            2130903467,
            2130903468,
            2130903490,
            2130903496,
            2130903499,
            2130903500,
            2130903527,
            2130903619,
            2130903620,
            2130903621,
            2130903704,
            2130903706,
            2130903707,
            2130903708,
            2130903709,
            2130903710,
            2130903711,
            2130903713,
            2130903714
    };

    /**
     * Six framework constants at indices 0 to 5 and one literal, 2130903106, at index 6.
     */
    public static final int[] attrSet103 = {
            android.R.attr.textAppearance,
            android.R.attr.padding,
            android.R.attr.layout_margin,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            android.R.attr.text,
            2130903106
    };

    /**
     * android.R.attr.focusable is at index 1 here and at index 0 in attrSet084.
     */
    public static final int[] attrSet104 = {
            android.R.attr.theme,
            android.R.attr.focusable,
            2130903509,
            2130903512,
            2130903687
    };

    /**
     * android.R.attr.background is at index 0, as in attrSet012, attrSet063 and attrSet076.
     * attrSet028 holds it at index 1.
     */
    public static final int[] attrSet105 = {
            android.R.attr.background,
            2130903106,
            2130903107
    };

    public static final int[] attrSet106 = {
            android.R.attr.orientation
    };

    /**
     * android.R.attr.id is at index 0 here, as in attrSet010, while attrSet050 and attrSet073 hold
     * it at index 1.
     */
    public static final int[] attrSet107 = {
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
    };


}
