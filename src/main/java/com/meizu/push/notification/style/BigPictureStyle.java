/*
 * Builds custom RemoteViews for an image notification. The collapsed view always shows the banner
 * image. The expanded view is added only for the EXPANDABLE_PIC inner style. Both views inflate
 * the same layout from LayoutResolver and choose which image view to show by setting one visible
 * and the other GONE. Nothing happens unless MinSdkChecker.isSupportNotificationBuild() passes.
 * The expanded image is attempted only after the banner bitmap loaded and custom views are not
 * skipped.
 */
package com.meizu.push.notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.customstyle.CustomLayoutStyle;
import com.meizu.resource.LayoutResolver;
import com.meizu.resource.ResourceFinder;

public class BigPictureStyle extends CustomLayoutStyle {
    public BigPictureStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public final void buildNotification(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            // 收起查看状态的图片
            Bitmap bitmap = BaseNotificationStyle.loadBitmap(messageV3.getNotificationStyle().getBannerImageUrl());
            // If the banner cannot be loaded, the notification keeps its default views and the
            // expanded image is not tried either.
            if (!this.shouldSkipCustomView() && bitmap != null) {
                Context context = this.context;
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutResolver.getLayoutId(context));
                remoteViews.setImageViewBitmap(ResourceFinder.getIdentifier(context, "push_pure_bigview_banner", "id"), bitmap);
                ResourceFinder.getInstance(context).getClass();
                // The layout holds both image views, so the collapsed state hides the expanded one
                // and shows the banner.
                remoteViews.setViewVisibility(ResourceFinder.getIdentifier(context, "push_pure_bigview_expanded", "id"), View.GONE);
                ResourceFinder.getInstance(context).getClass();
                remoteViews.setViewVisibility(ResourceFinder.getIdentifier(context, "push_pure_bigview_banner", "id"), View.VISIBLE);
                notification.contentView = remoteViews;

                // 展开状态可以查看的图片
                if (messageV3.getNotificationStyle().getInnerStyle() == InnerStyleLayout.EXPANDABLE_PIC.getCode()) {
                    Bitmap bitmap1 = BaseNotificationStyle.loadBitmap(messageV3.getNotificationStyle().getExpandableImageUrl());
                    // shouldSkipCustomView is checked again, and a failed expanded-image load
                    // leaves bigContentView unset while the banner view stays.
                    if (!this.shouldSkipCustomView() && bitmap1 != null) {
                        RemoteViews remoteViews1 = new RemoteViews(context.getPackageName(), LayoutResolver.getLayoutId(context));
                        remoteViews1.setImageViewBitmap(ResourceFinder.getIdentifier(context, "push_pure_bigview_expanded", "id"), bitmap1);
                        ResourceFinder.getInstance(context).getClass();
                        remoteViews1.setViewVisibility(ResourceFinder.getIdentifier(context, "push_pure_bigview_expanded", "id"), View.VISIBLE);
                        ResourceFinder.getInstance(context).getClass();
                        remoteViews1.setViewVisibility(ResourceFinder.getIdentifier(context, "push_pure_bigview_banner", "id"), View.GONE);
                        // bigContentView is assigned before the close button is configured. Those
                        // later calls change the same RemoteViews object, so they still take
                        // effect.
                        notification.bigContentView = remoteViews1;
                        // The close control is shown, and wired to the given pendingIntent, only
                        // when an advertisement option names a non-empty install package.
                        if (messageV3.getAdvertisementOption() != null && !TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdInstallPackage())) {
                            remoteViews1.setViewVisibility(ResourceFinder.getIdentifier(context, "push_pure_close", "id"), View.VISIBLE);
                            ResourceFinder.getInstance(context).getClass();
                            remoteViews1.setOnClickPendingIntent(ResourceFinder.getIdentifier(context, "push_pure_close", "id"), pendingIntent);
                        }
                    }
                }
            }
        }
    }
}
