/*
 * Turns an effect-list result into the anchor card's look: it picks the card's background and
 * frame from the style under key "14", then updates the level avatar's front decoration from the
 * style under key "3". All work is posted through the holder's mainHandler, so the views are
 * touched on that handler's looper, which AnchorCardViews builds on the main looper. Fixed card
 * types load a named pair of bundled images and then call AnchorCardViews.resetBackground. Types
 * 1501 to 1503 load server urls from the style and leave the rounding and content colour
 * unchanged.
 */
package app.anchor;

import android.text.TextUtils;

import app.bag.request.EffectListRequest;
import app.bag2.BubbleStyle;
import app.api.ResultCallback;
import app.user.callbacks.UiHelper;

public class AnchorCardResultListener implements ResultCallback {

    /**
     * Views and handler owned by the card; every update below goes through this holder.
     */
    public final AnchorCardViews holder;

    public AnchorCardResultListener(AnchorCardViews holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // Posting moves the whole body onto the holder's handler thread, whatever thread delivers
        // onResult; code is not checked.
        holder.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any other result type is ignored, and so is null, because instanceof is false
                // for null.
                if (!(result instanceof EffectListRequest.EffectListResult)) {
                    return;
                }
                EffectListRequest.EffectListResult response = (EffectListRequest.EffectListResult) result;
                // Without an effects map, neither the card nor the avatar is changed.
                if (response.effects == null)
                    return;
                // The style under key "14" selects the card skin; a missing key gives null.
                BubbleStyle cardStyle = response.effects.get("14")==null?null:response.effects.get("14");
                // A missing style maps to 0, which matches no case, so the card keeps whatever it
                // already shows.
                int canvasCardType = cardStyle == null ? 0 : cardStyle.effect;
                // Effect values not listed here do nothing. In each fixed case the asset name is
                // passed both as the name and to buildUrl on the same view, background first and
                // then frame. For example, effect 1050 loads bg_anchor_card_lv125.png and
                // frame_anchor_card_lv125.png.
                switch (canvasCardType) {
                    case 1050:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv125.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv125.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv125.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv125.png"));
                        // Runs after both loads are requested: removes the background corner
                        // rounding and paints the content area white.
                        AnchorCardViews.resetBackground(holder);
                        break;
                    case 1060:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv135.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv135.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv135.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv135.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;
                    case 1070:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv145.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv145.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv145.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv145.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;
                    case 1030:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv80.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv80.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv80.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv80.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 1010:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv20.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv20.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv20.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv20.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 1000:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv10.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv10.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv10.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv10.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 1020:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv50.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv50.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv50.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv50.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 11001:

                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_host50.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_host50.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_host_50.png",
                                holder.frameImage.buildUrl("frame_anchor_card_host_50.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 90002:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_host_45.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_host_45.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_host_45.png",
                                holder.frameImage.buildUrl("frame_anchor_card_host_45.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 1040:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_lv115.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_lv115.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_lv115.png",
                                holder.frameImage.buildUrl("frame_anchor_card_lv115.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    case 1201:
                        UiHelper.loadFrescoImage(holder.backgroundImage, 3, "bg_anchor_card_firstcharge.png",
                                holder.backgroundImage.buildUrl("bg_anchor_card_firstcharge.png"));
                        UiHelper.loadFrescoImage(holder.frameImage, 3, "frame_anchor_card_firstcharge.png",
                                holder.frameImage.buildUrl("frame_anchor_card_firstcharge.png"));
                        AnchorCardViews.resetBackground(holder);
                        break;

                    // Only the first url is used. A null or empty list leaves the frame unchanged,
                    // and no reset follows.
                    case 1501:
                        // only frame
                        if (cardStyle.urls != null && !cardStyle.urls.isEmpty()) {
                            holder.frameImage.loadImage(cardStyle.urls.get(0), 0);
                        }
                        break;

                    // The first url goes to the background only; the frame keeps its current
                    // image.
                    case 1502:
                        // only background
                        if (cardStyle.urls != null && !cardStyle.urls.isEmpty()) {
                            holder.backgroundImage.loadImage(cardStyle.urls.get(0), 0);
                        }
                        break;

                    // Needs at least two urls: index 0 is the frame and index 1 the background.
                    // With a single url, neither view is loaded.
                    case 1503:
                        // frame and background
                        if (cardStyle.urls != null && cardStyle.urls.size() > 1) {
                            holder.frameImage.loadImage(cardStyle.urls.get(0), 0);
                            holder.backgroundImage.loadImage(cardStyle.urls.get(1), 0);
                        }
                        break;
                }

                // The avatar decoration comes from the style under key "3", independent of the
                // card case above.
                BubbleStyle avatarStyle = response.effects.get("3")==null?null:response.effects.get("3");
                int effect = avatarStyle == null ? 0 : avatarStyle.effect;
                // An effect of 0, including a missing style, leaves the level head untouched.
                if (effect != 0) {
                    // type 4502 prefers its second url when present
                    if (effect == 4502 && !TextUtils.isEmpty(avatarStyle.getUrl(1))) {
                        holder.levelHead.updateFrontBg(effect, avatarStyle.getUrl(1));
                    } else {
                        // Any other effect, or 4502 whose second url is empty, uses the first url.
                        holder.levelHead.updateFrontBg(effect, avatarStyle.getUrl(0));
                    }
                }
            }
        });
    }

}
