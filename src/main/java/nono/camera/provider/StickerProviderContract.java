/*
 * Holds the sticker content URIs, whose authorities match the two companion package names in
 * AppUtils, and the column projection for querying them.
 */
package nono.camera.provider;

import android.net.Uri;

/**
 * Sticker provider contract
 */
public class StickerProviderContract {

    public static final Uri FOTO_STICKER_URI = Uri.parse("content://foto.photo.editor.collage.maker.emoji.stickers/package_sticker");

    public static final Uri EMOJI_STICKER_URI = Uri.parse("content://emoji.stickers.camera/package_sticker");

    /**
     * Array order fixes the cursor column indexes noted beside each name, so reordering shifts
     * every index read by position.
     */
    public static final String[] PROJECTION_COLUMNS = new String[]{
            "_id",            // 0
            "package_name",   // 1
            "package_title",  // 2
            "update_time",    // 3
            "id_list",        // 4
            "type",           // 5
            "deleted"         // 6
    };
}
