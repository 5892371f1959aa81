/*
 * Shows a centered confirmation dialog with a screenshot image loaded from assets and one button
 * that dismisses it. The constructor records the context and, once per process, reads the maximum
 * dialog width. onCreate then inflates the layout and sizes it with computeDialogWidth, which
 * relies on that cached width and stored context.
 */
package nono.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import nono.camera.util.AssetUtils;

public class ActivateSuccessDialog extends Dialog implements View.OnClickListener {

    public ActivateSuccessDialog(Context context) {
        super(context, R.style.DialogTheme);

        init(context);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        container = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_activate_success, null);
        // The width is fixed from the screen metrics when the dialog is created; the height wraps
        // the content.
        setContentView(container, new ViewGroup.LayoutParams(computeDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);

        Bitmap bmp = AssetUtils.loadBitmap(context, "success_screenshot.png");
        ImageView imgView = container.findViewById(R.id.img);
        imgView.setImageBitmap(bmp);

        TextView btnActivate = container.findViewById(R.id.btn);
        btnActivate.setOnClickListener(this);
    }

    private void init(Context context) {

        this.context = context;

        // maxWidth is static, so only the first dialog created in the process reads the dimension.
        // Later dialogs reuse that value even if the resources change.
        if (maxWidth == 0) {
            maxWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        }
    }

    private static int maxWidth = 0;
    private ViewGroup container;
    private Context context;

    private int computeDialogWidth(Context context) {

        int width;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Portrait screens use 85% of the width and landscape screens 65%, both capped at
        // maxWidth. For example, a 1080-pixel portrait width gives 918, reduced to maxWidth if
        // that is smaller.
        if (screenWidth < screenHeight) {

            width = (int) (screenWidth * 0.85f);
            width = Math.min(width, maxWidth);
        } else {

            width = (int) (screenWidth * 0.65f);
            width = Math.min(width, maxWidth);
        }

        return width;
    }
}
