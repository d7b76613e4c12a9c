/*
 * A VideoDetailModel extended with four product strings (image, pid, name and price) that go with
 * a video.
 */
package com.dortator.lib_discover.model;

import com.orange.orangeutils.model.VideoDetailModel;

public class VideoDetailFindSearchModel extends VideoDetailModel {

    public String pro_img;//视频产品背景图

    public String pro_pid;//视频产品pid

    public String pro_name;//视频产品名称
    public String pro_price;

}
