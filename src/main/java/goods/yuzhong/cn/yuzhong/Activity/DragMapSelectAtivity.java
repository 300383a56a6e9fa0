package goods.yuzhong.cn.yuzhong.Activity;

import goods.yuzhong.cn.yuzhong.R;
import liufan.dev.view.annotation.InjectLayout;

/**
 * 类型：activity
 * 功能：地图选点 (the same picker as DragMapActivity, started under this name)
 */
@InjectLayout(R.layout.activity_drag_map)
public class DragMapSelectAtivity extends DragMapActivity {
}
