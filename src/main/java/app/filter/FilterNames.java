package app.filter;

public class FilterNames {
    public static final String[] filterNames =  {"Aglow",
            "Zesty",
            "Soft",
            "Blend B&W",
            "Vintage",
            "Winter",
            "Deluts",
            "White Tone",
            "",
            "",
            "Candid",
            "Sunset",
            "Vibrance",
            "Neopan",
            "Beauty",
            "Expose",
            "Bright",
            "Split",
            "Sepia",
            "Twilight",
            "Rainbow",
            "",
            "",
            ""
    };

    public static final int[] emptyInts = new int[]{};
}
