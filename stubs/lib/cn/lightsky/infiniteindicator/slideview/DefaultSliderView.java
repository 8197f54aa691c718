// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator): a slider page that is just its image.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        ImageView image = new ImageView(getContext());
        bindImage(image);
        return image;
    }
}
