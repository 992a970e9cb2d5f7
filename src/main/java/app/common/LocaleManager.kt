/*
 * Turns a language code into a Locale, builds a Context whose resources use that Locale, and
 * stores the chosen code through PrefsHelper. The string R.string.language_default stands for the
 * system locale at every step. Two preference keys are in play: saveLanguage and
 * getLanguageOrDefault share languageKey, while persistLanguage and getSavedLanguage share
 * "KEY_SELECTED_LANGUAGE_POSITION", so a value written by one pair is not read by the other.
 * Wrapping also calls Locale.setDefault, which changes the process-wide default that the fallbacks
 * in findLanguageCode and getLanguageOrDefault read afterwards.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication
import com.ralviria.slideshowmaker.makerslideshow.R
import java.util.ArrayList
import java.util.Locale

object LocaleManager {

    /**
     * Codes with an r-prefixed region follow Android resource-qualifier style. The Chinese ones
     * are matched by name in the locale mapping before any generic split; display names and the
     * name lookup drop the r, so zh-rTW shows as Locale("zh", "TW") names itself.
     */
    private val languageCodes = arrayOf(
        "en", "ko", "fr", "de", "es", "it", "pt", "hi", "ja", "nl", "ru", "sv", "tr", "vi",
        "zh", "zh-rCN", "zh-rHK", "zh-rTW"
    )
    private var languageKey: String = "com.ralviria.slideshowmaker.makerslideshowLANGUAGE_SELECTED"

    /**
     * Resolves the Locale in `when` order: the default string first, then the four Chinese codes,
     * then a split on "-". For example, "pt-BR" gives Locale("pt", "BR") and "fr" gives
     * Locale("fr"). The split drops only trailing empty parts, so "en-" becomes Locale("en"),
     * while an empty string leaves no parts and the read of index 0 throws. The work is done on a
     * copy of the current Configuration, so the passed context keeps its own configuration.
     */
    @JvmStatic
    fun wrapContextWithLanguage(context: Context, language: String): Context {
        val configuration = Configuration(context.resources.configuration)
        val locale = when (language) {
            context.getString(R.string.language_default) -> Resources.getSystem().configuration.locale

            "zh", "zh-rCN" -> Locale.SIMPLIFIED_CHINESE
            "zh-rTW", "zh-rHK" -> Locale.TRADITIONAL_CHINESE
            else -> {
                val splitLanguage = language.split("-".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                if (splitLanguage.size > 1) {
                    Locale(splitLanguage[0], splitLanguage[1])
                } else {
                    Locale(splitLanguage[0])
                }
            }
        }
        // Sets the JVM-wide default before wrapping, so later Locale.getDefault() calls, including
        // the fallbacks in this object, return the chosen locale.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        val wrappedContext = context.createConfigurationContext(configuration)
        // Update resources after wrapping context
        val resources = wrappedContext.resources
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
        resources.updateConfiguration(configuration, displayMetrics)
        return wrappedContext
    }

    /**
     * Does the reverse of getLanguageDisplayNames. It builds each code's Locale the same way,
     * stripping the r from the region, and returns the first code whose name in its own language
     * matches displayName. Ignoring case lets the capitalizeWords output from that list match. The
     * default string comes back unchanged. With no match it returns the current default, such as
     * "en-US", or just "en" when the default has no country.
     */
    @JvmStatic
    fun findLanguageCode(displayName: String, context: Context): String {
        return if (context.getString(R.string.language_default) == displayName) displayName
        else {
            // Match against display names regardless of case
            for (localeName in languageCodes) {
                val splitLanguage = localeName.split("-".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                val locale = if (splitLanguage.size > 1) {
                    Locale(splitLanguage[0], splitLanguage[1].removePrefix("r"))
                } else {
                    Locale(localeName)
                }
                // Use equals with ignoreCase to account for possible case differences
                if (locale.getDisplayName(locale).equals(displayName, ignoreCase = true)) {
                    return localeName
                }
            }
            Locale.getDefault().language + if (TextUtils.isEmpty(
                    Locale.getDefault().country
                )
            ) "" else "-${Locale.getDefault().country}"
        }
    }

    /**
     * Output order matches languageCodes, so position i names languageCodes[i]. Each name is
     * written in its own language and passed through capitalizeWords.
     */
    @JvmStatic
    fun getLanguageDisplayNames(context: Context): ArrayList<String> {
        // Convert language codes to display names
        val displayNames = ArrayList<String>()
        for (localeName in languageCodes) {
            val splitLanguage = localeName.split("-".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            val locale = if (splitLanguage.size > 1) {
                Locale(splitLanguage[0], splitLanguage[1].removePrefix("r"))
            } else {
                Locale(localeName)
            }
            val displayName = locale.getDisplayName(locale)
            displayNames.add(capitalizeWords(displayName))
        }
        return displayNames
    }

    /**
     * Reads the key written by persistLanguage. When nothing is stored it returns the default
     * string, which the wrap methods turn into the system locale.
     */
    @JvmStatic
    fun getSavedLanguage(context: Context): String {
        return PrefsHelper(context).getString2(
            context,
            "KEY_SELECTED_LANGUAGE_POSITION",
            context.getString(R.string.language_default)
        )
    }

    @SuppressLint("ApplySharedPref")
    private fun saveLanguage(context: Context, language: String) {
        PrefsHelper(context).putString(context, languageKey, language)
    }

    /**
     * Stores the code under languageKey first, so wrapWithSavedLanguage can rebuild the same
     * locale later, then returns the localized context.
     */
    @JvmStatic
    fun applyLanguage(context: Context, language: String): Context {
        saveLanguage(context, language)
        return createLocalizedContext(context, language)
    }

    /**
     * Uses the application context, so callers need no Context of their own.
     */
    @JvmStatic
    fun persistLanguage(language: String?) {
        PrefsHelper(BaseApplication.getContext()).putString(
            BaseApplication.getContext(),
            "KEY_SELECTED_LANGUAGE_POSITION",
            language
        )
    }

    /**
     * Follows the same resolution and wrapping steps as wrapContextWithLanguage, so a change to
     * how codes map to locales has to be made in both to give the same result.
     */
    private fun createLocalizedContext(context: Context, language: String): Context {
        val configuration = Configuration(context.resources.configuration)
        val locale = when (language) {
            context.getString(R.string.language_default) -> Resources.getSystem().configuration.locale

            "zh", "zh-rCN" -> Locale.SIMPLIFIED_CHINESE
            "zh-rTW", "zh-rHK" -> Locale.TRADITIONAL_CHINESE
            else -> {
                val splitLanguage = language.split("-".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                if (splitLanguage.size > 1) {
                    Locale(splitLanguage[0], splitLanguage[1])
                } else {
                    Locale(splitLanguage[0])
                }
            }
        }
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        val wrappedContext = context.createConfigurationContext(configuration)
        // Update resources after wrapping context
        val resources = wrappedContext.resources
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
        resources.updateConfiguration(configuration, displayMetrics)
        return wrappedContext
    }

    /**
     * With nothing stored, falls back to the current default as "language-COUNTRY", such as
     * "en-US", which createLocalizedContext splits back into Locale("en", "US"). After any wrap in
     * this process, that default is the last wrapped locale.
     */
    fun getLanguageOrDefault(context: Context?): String {
        return PrefsHelper(context).getString2(
            context,
            languageKey,
            Locale.getDefault().language + if (TextUtils.isEmpty(Locale.getDefault().country)) "" else "-${Locale.getDefault().country}"
        )
    }

    fun wrapWithSavedLanguage(context: Context): Context {
        return createLocalizedContext(context, getLanguageOrDefault(context))
    }

    /**
     * Any character outside the four separators, including "(", switches capitalization off and
     * lower-cases the characters that follow. For example, "NEW york-city (usa)" becomes "New
     * York-City (usa)". Character.toUpperCase and toLowerCase ignore the locale.
     */
    fun capitalizeWords(string: String): String {
        val capitalize = StringBuilder(string.length)
        var capitalizeNext = true
        // Upper-case the first character and every character after a space, apostrophe, hyphen or slash
        for (c in string.toCharArray()) {
            var cased = if (capitalizeNext) Character.toUpperCase(c) else Character.toLowerCase(c)
            capitalize.append(cased)
            capitalizeNext = " \'-/".indexOf(cased) >= 0
        }
        return capitalize.toString()
    }
}
