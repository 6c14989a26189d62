package com.belsara.dianda.mycutavatar;

import com.belsara.dianda.widget.wang.ClipImageActivity;

/**
 * The settings screen's name for the avatar cropper: it takes the picture's "path" and answers
 * with the cropped file under "imgpath", as ClipImageActivity does.
 */
public class CutPictureAty extends ClipImageActivity {
}
