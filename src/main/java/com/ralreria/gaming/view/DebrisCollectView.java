/*
 * Shows the pieces a user holds for one share-card level. It has two parts: a repository row with
 * one thumbnail and remaining count per piece, and a card area where used pieces are drawn at
 * fixed spots. The (Context, ShareCardLevel) constructor inflates the layout and fetches the
 * pieces. The callback fills the row, lights the pieces already used and, if every piece is used,
 * offers to synthesise the card. Tapping an available piece opens UseDebrisPopWindow with this
 * view. useDebris then reports the use to the server, animates the piece onto the card, greys its
 * thumbnail and updates the cached list before checking again. Only that constructor sets the
 * level and inflater and calls init; the attribute constructors inflate nothing.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.DebrisPosition;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.util.ResourceUtils;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import rx.Subscriber;

public class DebrisCollectView extends LinearLayout {

    /**
     * Level whose pieces are fetched, and the first number in every asset file name built here.
     */
    private ShareCardLevel shareCardLevel;
    /**
     * Last list received from the server; useDebris edits it in place and isAllPositionLight reads
     * it, so it must reflect which positions are used.
     */
    private List<UserProp> userProps;
    private LayoutInflater inflater;
    /**
     * Row of thumbnails whose child order is later read as the piece position by
     * offRepositoryPosition.
     */
    private LinearLayout debrisRepository;
    /**
     * Card area that receives one absolutely positioned ImageView per lit piece.
     */
    private AbsoluteLayout container;

    public DebrisCollectView(Context context, ShareCardLevel shareCardLevel) {
        super(context);
        // Kept for inflating the thumbnail rows in loadData.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.shareCardLevel = shareCardLevel;
        init();
    }

    public DebrisCollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DebrisCollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DebrisCollectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.debris_collect_view, this);

        container = (AbsoluteLayout) findViewById(R.id.container);
        debrisRepository = (LinearLayout) findViewById(R.id.debrisRepository);
        // Runs after the findViewById calls because the callback adds views to both layouts.
        loadData();
    }

    public void loadData() {
        ApiManager.getInstance(getContext()).getMyDebrisByLevel(shareCardLevel, new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(List<UserProp> dtos) {
                // Cached before building rows so that later checks and useDebris can read and
                // update the same entries.
                userProps = dtos;
                for (final UserProp userProp : dtos) {
                    // Inflated without a parent, so the row's own layout_* attributes are ignored
                    // and addView applies default params.
                    View tmpView = inflater.inflate(R.layout.debris_collect_repository_item, null);
                    final ImageView imageView = (ImageView) tmpView.findViewById(R.id.imageView);
                    TextView countText = (TextView) tmpView.findViewById(R.id.countTv);
                    // Level and position values are both shifted to 1-based, e.g. level value 0
                    // and position value 2 give "debris/sharecard_debris_light_1_3.png"; the gray
                    // name follows the same pattern.
                    String imageName = "debris/sharecard_debris_light_" + (shareCardLevel.getVal()+1) + "_" + (userProp.getProp().getDebrisPosition().getVal() + 1) + ".png";
                    String imageName_gray = "debris/sharecard_debris_gray_" + (shareCardLevel.getVal()+1) + "_" + (userProp.getProp().getDebrisPosition().getVal() + 1) + ".png";
                    // Pieces still unused, e.g. amount 3 and used 1 give a count of 2.
                    int count = userProp.getAmount() - userProp.getUsedAmount();
                    countText.setText(count + "");
                    if (count <= 0) {
                        countText.setVisibility(INVISIBLE);
                    }
                    // A thumbnail is lit and tappable only while pieces remain and none of this
                    // position has been used. With amount 3 and used 1, the count shows 2 but the
                    // thumbnail is gray with no listener.
                    if (count > 0 && userProp.getUsedAmount() < 1) {
                        imageView.setImageBitmap(ResourceUtils.getAssetsBitmap(getContext(), imageName));
                        tmpView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final UseDebrisPopWindow useDebrisPopWindow = new UseDebrisPopWindow(getContext(), DebrisCollectView.this, shareCardLevel, userProp.getProp().getDebrisPosition());
                                useDebrisPopWindow.init();
                                // The negative offsets of 23dp and 164dp move the popup left of
                                // and above the point just below the tapped image.
                                useDebrisPopWindow.showAsDropDown(imageView, -DensityUtil.dp2px(23f), -DensityUtil.dp2px(164f));
                            }
                        });
                    } else {
                        imageView.setImageBitmap(ResourceUtils.getAssetsBitmap(getContext(), imageName_gray));
                    }
                    // Rows are appended in list order, which offRepositoryPosition assumes matches
                    // the position values 0, 1, 2 and so on.
                    debrisRepository.addView(tmpView);
                    // Positions used earlier are redrawn on the card without animation when the
                    // view loads.
                    if (userProp.getUsedAmount() > 0) {
                        lightPosition(userProp.getProp().getDebrisPosition(), false);
                    }
                }
                // Because isAllPositionLight returns true for an empty list, an empty response
                // also shows the synthesis prompt.
                if (isAllPositionLight()) {
                    showSynthetiseDialog();
                }
            }
        });
    }

    /**
     * Returns false when nothing has loaded, and true when every cached entry has a used amount of
     * at least 1; with zero entries the loop never runs, so it is true.
     */
    private boolean isAllPositionLight() {
        if (userProps == null) {
            return false;
        }
        for (UserProp userProp : userProps) {
            if(userProp.getUsedAmount() < 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks whether to synthesise. OK calls synthetise and then dismisses the dialog; Cancel only
     * dismisses it.
     */
    private void showSynthetiseDialog() {
        final CommonDialog dialog = new CommonDialog(getContext(), "所有部位都已点亮，是否合成分享卡？");
        dialog.setCommonDialogListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onOk() {
                synthetise();
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Greys the thumbnail at the child index equal to the position value and removes its click
     * listener, so the same piece cannot be tapped again.
     */
    private void offRepositoryPosition(DebrisPosition debrisPosition) {
        String imageName_gray = "debris/sharecard_debris_gray_" + (shareCardLevel.getVal()+1) + "_" + (debrisPosition.getVal() + 1) + ".png";
        View child = debrisRepository.getChildAt(debrisPosition.getVal());
        ImageView childImg = (ImageView) child.findViewById(R.id.imageView);
        childImg.setImageBitmap(ResourceUtils.getAssetsBitmap(getContext(), imageName_gray));
        child.setOnClickListener(null);
    }

    /**
     * Adds a new ImageView for the piece to the card at a fixed rectangle, and scales it in when
     * asked. Each call adds another view, so lighting a position twice stacks two images.
     */
    private void lightPosition(DebrisPosition debrisPosition, boolean needAnimation) {
        short position = debrisPosition.getVal();
        String imageName = "debris/sharecard_debris_light_" + (shareCardLevel.getVal()+1) + "_" + (position + 1) + ".png";
        ImageView tmpImage = new ImageView(getContext());
        tmpImage.setImageBitmap(ResourceUtils.getAssetsBitmap(getContext(), imageName));

        // size and offset of each piece within the card
        int w = DensityUtil.dp2px(108f);
        int h = DensityUtil.dp2px(93f);
        int x = 0;
        int y = 0;
        // Positions 0 to 8 form a three-by-three grid; any other value keeps position 0's
        // rectangle. Neighbours overlap, e.g. piece 0 spans 0 to 108dp across while piece 1 starts
        // at 93.5dp, a 14.5dp overlap.
        switch (position) {
            case 0:
                break;
            case 1:
                x = DensityUtil.dp2px(93.5f);
                w = DensityUtil.dp2px(93f);
                h = DensityUtil.dp2px(108f);
                break;
            case 2:
                x = DensityUtil.dp2px(172f);
                w = DensityUtil.dp2px(108f);
                h = DensityUtil.dp2px(93.5f);
                break;
            case 3:
                y = DensityUtil.dp2px(78.5f);
                w = DensityUtil.dp2px(93.5f);
                h = DensityUtil.dp2px(123f);
                break;
            case 4:
                x = DensityUtil.dp2px(79f);
                y = DensityUtil.dp2px(93f);
                w = DensityUtil.dp2px(123.5f);
                h = DensityUtil.dp2px(93f);
                break;
            case 5:
                x = DensityUtil.dp2px(187.5f);
                y = DensityUtil.dp2px(78.5f);
                w = DensityUtil.dp2px(93f);
                h = DensityUtil.dp2px(123f);
                break;
            case 6:
                y = DensityUtil.dp2px(187.5f);
                w = DensityUtil.dp2px(108f);
                h = DensityUtil.dp2px(93f);
                break;
            case 7:
                x = DensityUtil.dp2px(93.5f);
                y = DensityUtil.dp2px(172.5f);
                w = DensityUtil.dp2px(93f);
                h = DensityUtil.dp2px(108f);
                break;
            case 8:
                x = DensityUtil.dp2px(172f);
                y = DensityUtil.dp2px(187.5f);
                w = DensityUtil.dp2px(108f);
                h = DensityUtil.dp2px(93.5f);
                break;
        }
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(w, h, x, y);
        params.width = w;
        params.height = h;
        params.x = x;
        params.y = y;
        container.addView(tmpImage, params);
        if (needAnimation) {
            // Shrinks the new piece from twice its size to normal size around its centre over 1000
            // ms.
            ScaleAnimation animation =new ScaleAnimation(2.0F,1.0F,2.0F,1.0F,
                    Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
            animation.setDuration(1000);
            tmpImage.startAnimation(animation);
        }
    }

    /**
     * The level argument is what the server receives, while the image names below use the
     * shareCardLevel field. Nothing changes on screen unless onNext is called.
     */
    public void useDebris(ShareCardLevel shareCardLevel, final DebrisPosition debrisPosition) {
        ApiManager.getInstance(getContext()).userDebris(shareCardLevel, debrisPosition, new Subscriber<UserProp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(UserProp userProp) {
                // The card image is added first, then the thumbnail is greyed and made untappable.
                lightPosition(debrisPosition, true);
                offRepositoryPosition(debrisPosition);
                if (userProps != null) {
                    for (UserProp userProp1 : userProps) {
                        // Matches cached entries by identity with the used position and marks them
                        // used, so the check below sees the change without fetching again.
                        if (userProp1.getProp().getDebrisPosition() == debrisPosition) {
                            userProp1.setUsedAmount(1);
                        }
                    }
                }
                if (isAllPositionLight()) {
                    showSynthetiseDialog();
                }
            }
        });
    }

    public void synthetise() {

    }

}
