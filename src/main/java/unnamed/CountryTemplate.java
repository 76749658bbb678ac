package unnamed;

/**
 * Base of the templates, each giving a table of values and a name.
 *
 */
public abstract class CountryTemplate {
    /**
     * Constant with all the available templates.
     *
     */
    public static final CountryTemplate[] TEMPLATES = new CountryTemplate[]{
            FirstCountryTemplate.INSTANCE,
            SecondCountryTemplate.INSTANCE,
            ThirdCountryTemplate.INSTANCE,
            FourthCountryTemplate.INSTANCE,
            FifthCountryTemplate.INSTANCE,
            SixthCountryTemplate.INSTANCE,
            SeventhCountryTemplate.INSTANCE,
            EighthCountryTemplate.INSTANCE,
            NinthCountryTemplate.INSTANCE,
            TenthCountryTemplate.INSTANCE,
            EleventhCountryTemplate.INSTANCE,
            TwelfthCountryTemplate.INSTANCE,
            ThirteenthCountryTemplate.INSTANCE,
            FourteenthCountryTemplate.INSTANCE,
            FifteenthCountryTemplate.INSTANCE,
            SixteenthCountryTemplate.INSTANCE,
            SeventeenthCountryTemplate.INSTANCE,
            EighteenthCountryTemplate.INSTANCE,
            NineteenthCountryTemplate.INSTANCE,
            TwentiethCountryTemplate.INSTANCE,
            TwentyFirstCountryTemplate.INSTANCE,
            TwentySecondCountryTemplate.INSTANCE,
            TwentyThirdCountryTemplate.INSTANCE,
            TwentyFourthCountryTemplate.INSTANCE,
            TwentyFifthCountryTemplate.INSTANCE,
            TwentySixthCountryTemplate.INSTANCE,
            TwentySeventhCountryTemplate.INSTANCE,
            TwentyEighthCountryTemplate.INSTANCE,
            TwentyNinthCountryTemplate.INSTANCE,
            ThirtiethCountryTemplate.INSTANCE,
            ThirtyFirstCountryTemplate.INSTANCE,
            ThirtySecondCountryTemplate.INSTANCE,
    };

    /**
     * Gets the table of values of this template.
     * @return the table of values.
     */
    public abstract int[][] getPatterns();

    /**
     * Gets the name of this template.
     * @return the name.
     */
    public abstract String getName();
}
