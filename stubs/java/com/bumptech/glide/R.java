/*
 * Glide's own R, which its AAR would bring and its jar (the one the build uses) lacks: ViewTarget keeps
 * its request in a view tag under this id, so every into(ImageView) needs it. The id itself is an app
 * resource (res/values/ids.xml), as a view tag key must be.
 */
package com.bumptech.glide;

public final class R {
    public static final class id {
        public static final int glide_custom_view_target_tag = cn.selvalio.person.R.id.glide_custom_view_target_tag;
    }
}
