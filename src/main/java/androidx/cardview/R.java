package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /** Attribute to control the background color of the card. */
    public static final int cardBackgroundColor = 0x7f030079;

    /** Attribute to control the corner roundness of the background of the card. */
    public static final int cardCornerRadius = 0x7f03007a;

    /** Attribute to control the elevation of the card in default state. */
    public static final int cardElevation = 0x7f03007b;

    /** Attribute to control the elevation of the card in pressed state. */
    public static final int cardMaxElevation = 0x7f03007d;

    /** Attribute to control padding between the card edges and child views. */
    public static final int cardPreventCornerOverlap = 0x7f03007e;

    /** Attribute to control whether CardView adds extra padding to draw shadows on pre-L devices. */
    public static final int cardUseCompatPadding = 0x7f03007f;

    public static final int cardViewStyle = 0x7f030080;

    /** Attribute to control padding between the card edges and child views. */
    public static final int contentPadding = 0x7f0300d1;

    /** Attribute to control padding between the card's bottom edge and child views. */
    public static final int contentPaddingBottom = 0x7f0300d2;

    /** Attribute to control padding between the card's left edge and child views. */
    public static final int contentPaddingLeft = 0x7f0300d3;

    /** Attribute to control padding between the card's right edge and child views. */
    public static final int contentPaddingRight = 0x7f0300d4;

    /** Attribute to control padding between the card's top edge and child views. */
    public static final int contentPaddingTop = 0x7f0300d5;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f05002f;

    public static final int cardview_light_background = 0x7f050030;

    public static final int cardview_shadow_end_color = 0x7f050031;

    public static final int cardview_shadow_start_color = 0x7f050032;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f060058;

    public static final int cardview_default_elevation = 0x7f060059;

    public static final int cardview_default_radius = 0x7f06005a;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f10000f;

    public static final int CardView = 0x7f1000e2;

    public static final int CardView_Dark = 0x7f1000e3;

    public static final int CardView_Light = 0x7f1000e4;

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    /**
     * Attribute to control the background color of the card.
     *
     * <p>May be a color value, in the form of <code>"#<i>rgb</i>"</code>,
     * <code>"#<i>argb</i>"</code>, <code>"#<i>rrggbb</i>"</code>, or
     * <code>"#<i>aarrggbb</i>"</code>.
     */
    public static final int CardView_cardBackgroundColor = 2;

    /**
     * Attribute to control the corner roundness of the background of the card.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_cardCornerRadius = 3;

    /**
     * Attribute to control the elevation of the card in default state.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_cardElevation = 4;

    /**
     * Attribute to control the elevation of the card in pressed state.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_cardMaxElevation = 5;

    /**
     * Attribute to control padding between the card edges and child views.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or
     * "<code>false</code>".
     */
    public static final int CardView_cardPreventCornerOverlap = 6;

    /**
     * Attribute to control whether CardView adds extra padding to draw shadows on pre-L devices.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or
     * "<code>false</code>".
     */
    public static final int CardView_cardUseCompatPadding = 7;

    /**
     * Attribute to control padding between the card edges and child views.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_contentPadding = 8;

    /**
     * Attribute to control padding between the card's bottom edge and child views.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_contentPaddingBottom = 9;

    /**
     * Attribute to control padding between the card's left edge and child views.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_contentPaddingLeft = 10;

    /**
     * Attribute to control padding between the card's right edge and child views.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_contentPaddingRight = 11;

    /**
     * Attribute to control padding between the card's top edge and child views.
     *
     * <p>May be a dimension value, which is a floating point number appended with a
     * unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>May be a floating point value, such as <code>"<i>1.2</i>"</code>.
     */
    public static final int CardView_contentPaddingTop = 12;

    /**
     * Attributes that can be used with a CardView.
     *
     * <p>Includes the following attributes:</p>
     *
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td>Attribute to control the background color of the card.</td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td>Attribute to control the corner roundness of the background of the card.</td></tr>
     * <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td>Attribute to control the elevation of the card in default state.</td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td>Attribute to control the elevation of the card in pressed state.</td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td>Attribute to control padding between the card edges and child views.</td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td>Attribute to control whether CardView adds extra padding to draw shadows on pre-L devices.</td></tr>
     * <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td>Attribute to control padding between the card edges and child views.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td>Attribute to control padding between the card's bottom edge and child views.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td>Attribute to control padding between the card's left edge and child views.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td>Attribute to control padding between the card's right edge and child views.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td>Attribute to control padding between the card's top edge and child views.</td></tr>
     * </table>
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007d, 0x7f03007e, 0x7f03007f, 0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0300d4, 0x7f0300d5
    };

    private styleable() {}
  }
}
