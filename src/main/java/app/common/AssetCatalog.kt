/*
 * Holds app-wide lookup tables of Android resource ids, along with a few mutable fields that
 * screens share for the lifetime of the process. As a Kotlin object it is set up once, on first
 * access, when its property initializers and the init block fill the category maps. The vars and
 * selectedPhotos are plain global state with no synchronization, so a writer has to assign them
 * before the screen that reads them runs. Arrays, maps and the list are handed out by reference,
 * so a change made through any getter is seen by every other caller.
 */
package app.common

import android.graphics.Matrix
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.AlbumPhotoModel
import com.ralviria.slideshowmaker.makerslideshow.model.VideoExportModel
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateCategory
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The JVM initializes this singleton lazily on first reference, running the property initializers
 * and then init in textual order.
 */
object AssetCatalog {
    /**
     * This var and the three below start null and hold whatever was last assigned from anywhere in
     * the process, so readers must handle null until then. The Matrix is stored by reference, so
     * changes made to it through another holder show up here too.
     */
    @JvmField
    var transformMatrix: Matrix? = null
    @JvmField
    var selectedTemplate: TemplateItem? = null
    @JvmField
    var selectedCategory: TemplateCategory? = null
    @JvmField
    var exportModel: VideoExportModel? = null

    /**
     * Positions 0 to 4, one for each entry of notificationHours and notificationContents, which
     * both have five entries.
     */
    @JvmField val indexSequence: Array<Int> = arrayOf(0, 1, 2, 3, 4)
    /**
     * Hours on a 24-hour clock in ascending order, with the same length as notificationContents,
     * so any index in 0..4 is valid in both.
     */
    @JvmField val notificationHours: Array<Int> = arrayOf(8, 11, 15, 18, 21)
    @JvmField
    val notificationContents = arrayOf(
        R.string.notification_content_everyday_new_1,
        R.string.notification_content_everyday_new_2,
        R.string.notification_content_everyday_new_3,
        R.string.notification_content_everyday_new_4,
        R.string.notification_content_everyday_new_5
    )
    /**
     * Only three titles against five hours, so an index of 3 or 4 from indexSequence would be out
     * of range here; reducing it modulo 3, as in 4 % 3 = 1, keeps it in range.
     */
    @JvmField
    val notificationTitles = arrayOf(
        R.string.notification_title_everyday_1,
        R.string.notification_title_everyday_2,
        R.string.notification_title_everyday_3
    )
    /**
     * Six entries alternating between two drawables, so even indexes give banner 1 and odd indexes
     * give banner 2.
     */
    @JvmField
    val notificationBanners = arrayOf(
        R.drawable.banner_notification_1,
        R.drawable.banner_notification_2,
        R.drawable.banner_notification_1,
        R.drawable.banner_notification_2,
        R.drawable.banner_notification_1,
        R.drawable.banner_notification_2
    )

    /**
     * Each map below goes from a numeric category id, in steps of 1000, to a string or drawable
     * resource id. LinkedHashMap keeps insertion order, so iteration yields ids in ascending
     * order. Looking up an id that is not listed returns null.
     */
    @JvmField
    val musicCategoryNames: LinkedHashMap<Int, Int>
    @JvmField
    val templateCategoryNames: LinkedHashMap<Int, Int>
    @JvmField
    val animCategoryNames: LinkedHashMap<Int, Int>
    @JvmField
    val stickerCategoryNames: LinkedHashMap<Int, Int>
    @JvmField
    val frameCategoryNames: LinkedHashMap<Int, Int>
    /**
     * introMusicCategoryNames and introIcons use the same fifteen keys, 1000 to 15000, so one id
     * finds both a name and an icon.
     */
    @JvmField
    val introMusicCategoryNames: LinkedHashMap<Int, Int>
    @JvmField
    val introIcons: LinkedHashMap<Int, Int>

    /**
     * Six entries, where indexes 0 and 1 both give rate1. The array is private, so getRateImages
     * is the only way to reach it from outside.
     */
    private val rateImages: Array<Int> =
        arrayOf(
            R.drawable.rate1,
            R.drawable.rate1,
            R.drawable.rate2,
            R.drawable.rate3,
            R.drawable.rate4,
            R.drawable.rate5
        )

    /**
     * Twelve layout ids for positions 0 to 11, with repeats: positions 0, 1, 9, 10 and 11 all give
     * style 1, and 7 and 8 both give style 7. It has the same length as backgroundDrawables, so
     * one position is valid in both.
     */
    @JvmField val adLayouts: Array<Int> = arrayOf(
        R.layout.layout_adsnative_google_high_style_1,
        R.layout.layout_adsnative_google_high_style_1,
        R.layout.layout_adsnative_google_high_style_2,
        R.layout.layout_adsnative_google_high_style_3,
        R.layout.layout_adsnative_google_high_style_4,
        R.layout.layout_adsnative_google_high_style_5,
        R.layout.layout_adsnative_google_high_style_6,
        R.layout.layout_adsnative_google_high_style_7,
        R.layout.layout_adsnative_google_high_style_7,
        R.layout.layout_adsnative_google_high_style_1,
        R.layout.layout_adsnative_google_high_style_1,
        R.layout.layout_adsnative_google_high_style_1,
    )

    /**
     * Twelve entries: positions 2, 4 and 5 give the fill background, 3 gives the stroke
     * background, and all others give none.
     */
    @JvmField val backgroundDrawables: Array<Int> = arrayOf(
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_fill,
        R.drawable.bg_done_language_stroke,
        R.drawable.bg_done_language_fill,
        R.drawable.bg_done_language_fill,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none,
        R.drawable.bg_done_language_none
    )

    /**
     * A single list instance for the whole process. getSelectedPhotos returns this same object, so
     * adding or clearing through it changes what every other reader sees.
     */
    @JvmField val selectedPhotos: ArrayList<AlbumPhotoModel> = arrayListOf()

    /**
     * stepIndexes and skipIndexes hold positions in 0..11, which are valid in the twelve-entry
     * adLayouts and backgroundDrawables. Together they cover 0, 1 and 4 through 11, and neither
     * contains 2 or 3.
     */
    @JvmField val stepIndexes: Array<Int> = arrayOf(0, 1, 6, 7, 8, 9)
    @JvmField val skipIndexes: Array<Int> =arrayOf(4, 5, 10, 11)

    /**
     * Eighteen entries, the same count and order as LocaleManager.languageCodes, so position i of
     * getLanguageDisplayNames and position i here refer to the same code.
     */
    private val flagIcons: Array<Int> = arrayOf(
        R.drawable.icon_flag_en,
        R.drawable.icon_flag_kr,
        R.drawable.icon_flag_fr,
        R.drawable.icon_flag_de,
        R.drawable.icon_flag_es,
        R.drawable.icon_flag_it,
        R.drawable.icon_flag_pt,
        R.drawable.icon_flag_in,
        R.drawable.icon_flag_jp,
        R.drawable.icon_flag_nl,
        R.drawable.icon_flag_ru,
        R.drawable.icon_flag_sv,
        R.drawable.icon_flag_tr,
        R.drawable.icon_flag_vi,
        R.drawable.icon_flag_zh,
        R.drawable.icon_flag_zh,
        R.drawable.icon_flag_hk,
        R.drawable.icon_flag_tw
    )

    /**
     * Mutable shared text that any caller can set and read; it starts empty.
     */
    @JvmField
    var pendingText: String = ""

    /**
     * Runs once, on first use of the object. The maps are declared without initializers, so each
     * one is created here and then filled in ascending key order, which is the order iteration
     * later returns.
     */
    init {
        musicCategoryNames = linkedMapOf()
        musicCategoryNames[1000] = R.string.music_category_1000
        musicCategoryNames[2000] = R.string.music_category_2000
        musicCategoryNames[3000] = R.string.music_category_3000
        musicCategoryNames[4000] = R.string.music_category_4000
        musicCategoryNames[5000] = R.string.music_category_5000
        musicCategoryNames[6000] = R.string.music_category_6000
        musicCategoryNames[7000] = R.string.music_category_7000
        musicCategoryNames[8000] = R.string.music_category_8000
        musicCategoryNames[9000] = R.string.music_category_9000
        musicCategoryNames[10000] = R.string.music_category_10000
        musicCategoryNames[11000] = R.string.music_category_11000
        musicCategoryNames[12000] = R.string.music_category_12000
        musicCategoryNames[13000] = R.string.music_category_13000
        musicCategoryNames[14000] = R.string.music_category_14000
        musicCategoryNames[15000] = R.string.music_category_15000

        templateCategoryNames = linkedMapOf()
        templateCategoryNames[1000] = R.string.template_category_1000
        templateCategoryNames[2000] = R.string.template_category_2000
        templateCategoryNames[3000] = R.string.template_category_3000
        templateCategoryNames[4000] = R.string.template_category_4000
        templateCategoryNames[5000] = R.string.template_category_5000
        templateCategoryNames[6000] = R.string.template_category_6000

        animCategoryNames = linkedMapOf()
        animCategoryNames[1000] = R.string.anim_category_1000
        animCategoryNames[2000] = R.string.anim_category_2000
        animCategoryNames[3000] = R.string.anim_category_3000
        animCategoryNames[4000] = R.string.anim_category_4000
        animCategoryNames[5000] = R.string.anim_category_5000
        animCategoryNames[6000] = R.string.anim_category_6000
        animCategoryNames[7000] = R.string.anim_category_7000
        animCategoryNames[8000] = R.string.anim_category_8000
        animCategoryNames[9000] = R.string.anim_category_9000
        animCategoryNames[10000] = R.string.anim_category_10000
        animCategoryNames[11000] = R.string.anim_category_11000

        stickerCategoryNames = linkedMapOf()
        stickerCategoryNames[1000] = R.string.sticker_category_1000
        stickerCategoryNames[2000] = R.string.sticker_category_2000
        stickerCategoryNames[3000] = R.string.sticker_category_3000
        stickerCategoryNames[4000] = R.string.sticker_category_4000
        stickerCategoryNames[5000] = R.string.sticker_category_5000
        stickerCategoryNames[6000] = R.string.sticker_category_6000
        stickerCategoryNames[7000] = R.string.sticker_category_7000
        stickerCategoryNames[8000] = R.string.sticker_category_8000
        stickerCategoryNames[9000] = R.string.sticker_category_9000
        stickerCategoryNames[10000] = R.string.sticker_category_10000
        stickerCategoryNames[11000] = R.string.sticker_category_11000
        stickerCategoryNames[12000] = R.string.sticker_category_12000
        stickerCategoryNames[13000] = R.string.sticker_category_13000
        stickerCategoryNames[14000] = R.string.sticker_category_14000
        stickerCategoryNames[15000] = R.string.sticker_category_15000
        stickerCategoryNames[16000] = R.string.sticker_category_16000
        stickerCategoryNames[17000] = R.string.sticker_category_17000
        stickerCategoryNames[18000] = R.string.sticker_category_18000

        frameCategoryNames = linkedMapOf()
        frameCategoryNames[1000] = R.string.frame_category_1000
        frameCategoryNames[2000] = R.string.frame_category_2000
        frameCategoryNames[3000] = R.string.frame_category_3000
        frameCategoryNames[4000] = R.string.frame_category_4000
        frameCategoryNames[5000] = R.string.frame_category_5000
        frameCategoryNames[6000] = R.string.frame_category_6000
        frameCategoryNames[7000] = R.string.frame_category_7000
        frameCategoryNames[8000] = R.string.frame_category_8000
        frameCategoryNames[9000] = R.string.frame_category_9000
        frameCategoryNames[10000] = R.string.frame_category_10000
        frameCategoryNames[11000] = R.string.frame_category_11000
        frameCategoryNames[12000] = R.string.frame_category_12000
        frameCategoryNames[13000] = R.string.frame_category_13000
        frameCategoryNames[14000] = R.string.frame_category_14000

        introMusicCategoryNames = linkedMapOf()
        introMusicCategoryNames[1000] = R.string.intro_music_category_1000
        introMusicCategoryNames[2000] = R.string.intro_music_category_2000
        introMusicCategoryNames[3000] = R.string.intro_music_category_3000
        introMusicCategoryNames[4000] = R.string.intro_music_category_4000
        introMusicCategoryNames[5000] = R.string.intro_music_category_5000
        introMusicCategoryNames[6000] = R.string.intro_music_category_6000
        introMusicCategoryNames[7000] = R.string.intro_music_category_7000
        introMusicCategoryNames[8000] = R.string.intro_music_category_8000
        introMusicCategoryNames[9000] = R.string.intro_music_category_9000
        introMusicCategoryNames[10000] = R.string.intro_music_category_10000
        introMusicCategoryNames[11000] = R.string.intro_music_category_11000
        introMusicCategoryNames[12000] = R.string.intro_music_category_12000
        introMusicCategoryNames[13000] = R.string.intro_music_category_13000
        introMusicCategoryNames[14000] = R.string.intro_music_category_14000
        introMusicCategoryNames[15000] = R.string.intro_music_category_15000

        introIcons = linkedMapOf()
        introIcons[1000] = R.drawable.ic_intro_wedding
        introIcons[2000] = R.drawable.ic_intro_christmas_tree
        introIcons[3000] = R.drawable.ic_intro_new_year
        introIcons[4000] = R.drawable.ic_intro_happy
        introIcons[5000] = R.drawable.ic_intro_kids
        introIcons[6000] = R.drawable.ic_intro_cinematic
        introIcons[7000] = R.drawable.ic_intro_cafe
        introIcons[8000] = R.drawable.ic_intro_edm
        introIcons[9000] = R.drawable.ic_intro_sad
        introIcons[10000] = R.drawable.ic_intro_pop
        introIcons[11000] = R.drawable.ic_intro_rock
        introIcons[12000] = R.drawable.ic_intro_travel
        introIcons[13000] = R.drawable.ic_intro_halloween
        introIcons[14000] = R.drawable.ic_intro_birthday
        introIcons[15000] = R.drawable.ic_intro_piano
    }

    /**
     * Returns the shared array itself, not a copy, so writing an element through it changes the
     * value for every later caller; every getter below likewise returns its backing field.
     */
    fun getBackgroundDrawables(): Array<Int> {
        return backgroundDrawables
    }

    fun getNotificationHours(): Array<Int> {
        return notificationHours
    }

    fun getIndexSequence(): Array<Int> {
        return indexSequence
    }

    fun getAdLayouts(): Array<Int> {
        return adLayouts
    }

    /**
     * The only route to the private rateImages array from outside the object.
     */
    fun getRateImages(): Array<Int> {
        return rateImages
    }

    fun getStepIndexes(): Array<Int> {
        return stepIndexes
    }

    fun getSelectedPhotos(): ArrayList<AlbumPhotoModel> {
        return selectedPhotos
    }

    fun getSkipIndexes(): Array<Int> {
        return skipIndexes
    }

    /**
     * The only route to the private flagIcons array from outside the object.
     */
    fun getFlagIcons(): Array<Int> {
        return flagIcons
    }
}
