/*
 * Turns small style indices into fonts, alignments, colors, gravity and icon resources, cycles
 * those indices, and builds the background shape behind laid-out text. fillLayoutPath is the entry
 * point: addLinePaths walks the layout's lines and collects one padded rectangle per non-empty
 * line, and each empty line ends a block. alignEdges snaps nearly matching edges within a block,
 * and buildOutlinePath traces the stepped outline of that block. Each block is added to the output
 * path as its own closed subpath. Text style indices 0 to 2 pick regular, bold and italic faces; 3
 * and 4 mean underline and strikethrough on the regular face.
 */
package text.render;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import app.common.ColorPalette;
import app.common.TypefaceCache;

public class TextStyleUtils {
    // Snaps nearly aligned left/right edges of neighbouring line rectangles together.
    private static void alignEdges(List<RectF> list, int index, float padding) {
        // For example, with padding 10 any edges less than 20 apart are snapped. A left edge
        // always moves to the smaller value and a right edge to the larger, so rectangles only
        // grow.
        float threshold = 2.0f * padding;
        // Empty and single-rectangle lists have no neighbours to compare.
        if (list.size() <= 1) {
            return;
        }
        if (index >= 0 && index < list.size()) {
            if (index != 0) {
                RectF current = list.get(index);
                RectF previous = list.get(index - 1);
                // Rectangles with no width are left alone.
                if (current.width() > 0.0f && previous.width() > 0.0f) {
                    boolean previousChanged = false;
                    if (Math.abs(current.left - previous.left) < threshold) {
                        float currentLeft = current.left;
                        float previousLeft = previous.left;
                        if (currentLeft > previousLeft) {
                            current.left = previousLeft;
                        } else if (previousLeft > currentLeft) {
                            previous.left = currentLeft;
                            previousChanged = true;
                        }
                    }
                    if (Math.abs(current.right - previous.right) < threshold) {
                        float currentRight = current.right;
                        float previousRight = previous.right;
                        if (currentRight < previousRight) {
                            current.right = previousRight;
                        } else if (previousRight < currentRight) {
                            previous.right = currentRight;
                            previousChanged = true;
                        }
                    }
                    // An edge of the previous rectangle moved, so it is checked again against its
                    // own predecessor; that backward call then walks forward again, so some pairs
                    // are compared more than once.
                    if (previousChanged) {
                        alignEdges(list, index - 1, padding);
                    }
                }
            }
            // The recursion moves forward one index at a time and ends once the index leaves the
            // list, so its depth grows with the number of lines.
            alignEdges(list, index + 1, padding);
        }
    }

    public static void applyTypefaceToEditText(Context context, CustomEditText editText, int fontIndex, int styleIndex) {
        // Styles 3 and 4 have no face of their own; they fall back to the regular face (index 0)
        // and add the matching paint flag.
        boolean underline = styleIndex == 3;
        boolean strikeThrough = styleIndex == 4;
        if (underline) {
            styleIndex = 0;
        }
        if (strikeThrough) {
            styleIndex = 0;
        }
        Typeface typeface = getTypeface(context, fontIndex, styleIndex);
        int paintFlags = editText.getPaintFlags();
        // Both flags are set or cleared, so switching style drops any earlier decoration.
        int flags = underline ? paintFlags | Paint.UNDERLINE_TEXT_FLAG : paintFlags & ~Paint.UNDERLINE_TEXT_FLAG;
        flags = strikeThrough ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
        editText.setTypeface(typeface);
        editText.setPaintFlags(flags);
    }

    public static void applyTypefaceToPaint(Context context, TextPaint textPaint, int fontIndex, int styleIndex) {
        // Works like applyTypefaceToEditText but on a TextPaint; both decoration flags are set on
        // every call, so a new style clears the old decoration.
        boolean underline = styleIndex == 3;
        boolean strikeThrough = styleIndex == 4;
        if (underline) {
            styleIndex = 0;
        }
        if (strikeThrough) {
            styleIndex = 0;
        }
        textPaint.setTypeface(getTypeface(context, fontIndex, styleIndex));
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }

    private static int cycleIndex(int index, int resetValue, int maxValue) {
        // Returns the next index, or resetValue after maxValue; for example, cycleIndex(1, 0, 2)
        // gives 2 and cycleIndex(2, 0, 2) gives 0.
        int next = index + 1;
        return next <= maxValue ? next : resetValue;
    }

    /**
     * Traces the left edges top to bottom, then the right edges bottom to top. Between two rows
     * the horizontal step runs along the edge of the row that sticks out further, so the outline
     * covers the whole union. For example, with row A left at 0 and row B left at 50, the path
     * goes down to A.bottom at x 0, across to x 50, then down to B.bottom.
     */
    private static Path buildOutlinePath(List<RectF> rects) {
        Path result = new Path();
        // Left edges, top to bottom.
        for (int idx = 0; idx < rects.size(); idx++) {
            RectF rect = rects.get(idx);
            if (idx == 0) {
                result.moveTo(rect.left, rect.top);
            } else {
                // The previous row ended at its own bottom when it stuck out further left, or at
                // this row's top otherwise; this step continues from that point.
                if (rects.get(idx - 1).left < rect.left) {
                    result.lineTo(rect.left, rects.get(idx - 1).bottom);
                } else {
                    result.lineTo(rect.left, rect.top);
                }
            }
            if (idx + 1 >= rects.size()) {
                result.lineTo(rect.left, rect.bottom);
            } else if (rect.left < rects.get(idx + 1).left) {
                result.lineTo(rect.left, rect.bottom);
            } else {
                result.lineTo(rect.left, rects.get(idx + 1).top);
            }
        }
        // Right edges, bottom to top.
        for (int idx = rects.size() - 1; idx >= 0; idx--) {
            RectF rect = rects.get(idx);
            if (idx == rects.size() - 1) {
                result.lineTo(rect.right, rect.bottom);
            } else {
                // Mirrors the left-side rule: the wider row decides which edge the horizontal step
                // follows.
                if (rects.get(idx + 1).right > rect.right) {
                    result.lineTo(rect.right, rects.get(idx + 1).top);
                } else {
                    result.lineTo(rect.right, rect.bottom);
                }
            }
            if (idx - 1 < 0) {
                result.lineTo(rect.right, rect.top);
            } else {
                if (rects.get(idx - 1).right > rect.right) {
                    result.lineTo(rect.right, rects.get(idx - 1).bottom);
                } else {
                    result.lineTo(rect.right, rect.top);
                }
            }
        }
        // Closing joins the last right-edge point back to the first row's top-left corner.
        result.close();
        return result;
    }

    public static Layout.Alignment getAlignment(int alignmentIndex) {
        // Index 1 is normal and 2 is opposite, both following the text direction; any other index
        // is centered.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        if (alignmentIndex == 1) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        if (alignmentIndex == 2) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return alignment;
    }

    public static int getBackgroundColor(int colorId, int backgroundStyle) {
        // Style 0 gives color 0, meaning no visible background; style 1 uses palette entry 1, and
        // any other style uses the same entry with an alpha argument of 0.5.
        if (backgroundStyle != 0) {
            if (backgroundStyle == 1) {
                return ColorPalette.paletteColor(colorId, 1);
            }
            return ColorPalette.paletteColorWithAlpha(colorId, 1, 0.5f);
        }
        return 0;
    }

    public static int getEffectColor(int colorId, int backgroundStyle) {
        // Text uses palette entry 2 when there is a background and entry 1 when there is none.
        if (backgroundStyle != 0) {
            return ColorPalette.paletteColor(colorId, 2);
        }
        return ColorPalette.paletteColor(colorId, 1);
    }

    public static String getFontName(int fontIndex) {
        // The names follow the same index order as the font families in getTypeface; any other
        // index is named "Classic".
        return fontIndex == 1 ? "Typewriter" : fontIndex == 2 ? "Comic" : fontIndex == 3 ? "Article" : fontIndex == 4 ? "Elegant" : fontIndex == 5 ? "Plain" : "Classic";
    }

    // Gravity flags: start or end, vertically centered; otherwise center.
    public static int getGravity(int alignmentIndex) {
        if (alignmentIndex == 1) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }
        return alignmentIndex == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
    }

    /**
     * Indices 1 and 2 have their own icons; any other index gets the default icon.
     */
    public static int getTextAlignIcon(int alignmentIndex) {
        if (alignmentIndex == 1) {
            return R.drawable.imgedit_textalign_icon2;
        }
        return alignmentIndex == 2 ? R.drawable.imgedit_textalign_icon3 : R.drawable.imgedit_textalign_icon;
    }

    public static int getTextBgIcon(int backgroundStyle) {
        if (backgroundStyle == 1) {
            return R.drawable.imgedit_textbg_icon2;
        }
        return backgroundStyle == 2 ? R.drawable.imgedit_textbg_icon3 : R.drawable.imgedit_textbg_icon;
    }

    public static int getTextFormatIcon(int textStyleIndex) {
        if (textStyleIndex == 1) {
            return R.drawable.imgedit_textformat_icon2;
        }
        if (textStyleIndex == 2) {
            return R.drawable.imgedit_textformat_icon3;
        }
        if (textStyleIndex == 3) {
            return R.drawable.imgedit_textformat_icon4;
        }
        return textStyleIndex == 4 ? R.drawable.imgedit_textformat_icon5 : R.drawable.imgedit_textformat_icon;
    }

    /**
     * Each font index 0 to 5 has three files for style 0 to 2. Callers pass styles 3 and 4 through
     * the applyTypeface methods, which map them to 0 first.
     */
    public static Typeface getTypeface(Context context, int fontIndex, int styleIndex) {
        String fileName = "";
        if (fontIndex == 0) {
            if (styleIndex == 0) {
                fileName = "HelveticaNeue.ttf";
            } else if (styleIndex == 1) {
                fileName = "HelveticaNeue-Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "HelveticaNeue-Italic.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        } else if (fontIndex == 1) {
            if (styleIndex == 0) {
                fileName = "Courier.ttf";
            } else if (styleIndex == 1) {
                fileName = "Courier-Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "Courier-Oblique.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        } else if (fontIndex == 2) {
            if (styleIndex == 0) {
                fileName = "ComicSansMS-Regular.TTF";
            } else if (styleIndex == 1) {
                fileName = "ComicSansMS-Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "ComicSansMS-Italic.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        } else if (fontIndex == 3) {
            if (styleIndex == 0) {
                fileName = "BodoniSvtyTwoITCTT-Book.ttf";
            } else if (styleIndex == 1) {
                fileName = "BodoniSvtyTwoITCTT-Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "BodoniSvtyTwoITCTT-BookIta.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        } else if (fontIndex == 4) {
            if (styleIndex == 0) {
                fileName = "CaviarDreams.ttf";
            } else if (styleIndex == 1) {
                fileName = "Caviar_Dreams_Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "CaviarDreams_Italic.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        } else if (fontIndex == 5) {
            if (styleIndex == 0) {
                fileName = "VeraMono.ttf";
            } else if (styleIndex == 1) {
                fileName = "VeraMono-Bold.ttf";
            } else if (styleIndex == 2) {
                fileName = "VeraMono-Italic.ttf";
            }
            return TypefaceCache.getTypeface(context, fileName);
        }
        return TypefaceCache.getTypeface(context, fileName);
    }

    /**
     * Alignment cycles 0, 1, 2; background style also cycles 0 to 2, fonts 0 to 5 and text formats
     * 0 to 4.
     */
    public static int nextAlignmentIndex(int alignmentIndex) {
        return cycleIndex(alignmentIndex, 0, 2);
    }

    public static int nextBackgroundStyle(int backgroundStyle) {
        return cycleIndex(backgroundStyle, 0, 2);
    }

    public static int nextFontIndex(int fontIndex) {
        return cycleIndex(fontIndex, 0, 5);
    }

    public static int nextTextFormat(int textStyleIndex) {
        return cycleIndex(textStyleIndex, 0, 4);
    }

    public static void fillLayoutPath(Layout layout, float extraWidth, Path resultOut) {
        // The caller reuses the same Path, so it is reset before the new outlines are added.
        resultOut.reset();
        addLinePaths(layout, extraWidth, 0, resultOut);
    }

    // Adds one outline per block of consecutive non-empty lines, starting at startLine.
    private static void addLinePaths(Layout layout, float extraWidth, int startLine, Path resultOut) {
        List<RectF> rects = new ArrayList<>();
        int currentLine = startLine;
        while (true) {
            // Running past the last line sets currentLine to -1, which stops the recursion below.
            if (currentLine >= layout.getLineCount()) {
                currentLine = -1;
                break;
            }
            float left = layout.getLineLeft(currentLine);
            float top = layout.getLineTop(currentLine);
            float right = layout.getLineRight(currentLine);
            float bottom = layout.getLineBottom(currentLine);
            // A line with no width (an empty line) ends the current block; the index moves past it
            // so the next block starts on the following line. Text "A", "", "B" gives two separate
            // outlines, and runs of empty lines give empty blocks that are skipped.
            if (Math.abs(right - left) <= 0.0f) {
                currentLine++;
                break;
            } else {
                // Each line rectangle is padded by extraWidth on all four sides, so neighbouring
                // rows overlap by twice that amount.
                rects.add(new RectF(left - extraWidth, top - extraWidth, right + extraWidth, bottom + extraWidth));
                currentLine++;
            }
        }
        alignEdges(rects, 0, extraWidth);
        if (rects.size() > 0) {
            resultOut.addPath(buildOutlinePath(rects));
        }
        // Recurses once per block to handle the lines after the empty line.
        if (currentLine >= 0 && currentLine < layout.getLineCount()) {
            addLinePaths(layout, extraWidth, currentLine, resultOut);
        }
    }
}
