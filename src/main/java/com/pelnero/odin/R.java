package com.pelnero.odin;

public final class R {
  private R() {
  }
  public static final class string {
    private string() {
    }
    public static final int app_name = 0x7f0a000d;
  }
  public static final class layout {
    private layout() {
    }
    public static final int dialog_privacy_show = 0x7f080000;
    public static final int layout_health_notice = 0x7f080002;
  }
  public static final class id {
    private id() {
    }
    public static final int btn_agree = 0x7f060013;
    public static final int btn_disagree = 0x7f060016;
    public static final int health_image = 0x7f06004f;
    public static final int privacy_bottom = 0x7f0600f8;
    public static final int tv_content = 0x7f0601ff;
    public static final int tv_title = 0x7f060208;
  }
  public static final class drawable {
    private drawable() {
    }
    public static final int button_shape = 0x7f05000b;
    public static final int dialog_privacy_shape = 0x7f05000f;
    public static final int hjkzg = 0x7f050036;
    public static final int pjkzg = 0x7f0500c4;
  }
  public static final class color {
    private color() {
    }
    public static final int color_black = 0x7f030002;
    public static final int color_control_normal = 0x7f030006;
    public static final int color_gray = 0x7f03000f;
    public static final int color_gray_dark = 0x7f030010;
    public static final int color_gray_light = 0x7f030011;
    public static final int color_primary = 0x7f030017;
    public static final int color_primary_dark = 0x7f030018;
    public static final int color_white = 0x7f03001a;
  }
}
