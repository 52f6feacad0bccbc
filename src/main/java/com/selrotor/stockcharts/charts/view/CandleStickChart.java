/*
 * Draws the main price panel from data handed in through its setters. Each onDraw rebuilds the
 * y-axis titles from minPrice and maxPrice and lets LowChart draw its frame. It then layers the
 * grid, volume bars, volume-at-price zones, candles and indicator lines in that order, so later
 * layers cover earlier ones. Every vertical position goes through priceToY, and every horizontal
 * slot is the plot width split into maxCandleSticksNum equal parts, so candle i, volume bar i and
 * line point i share an x position. Colours follow the night-mode preference, read once at
 * construction.
 */
package com.selrotor.stockcharts.charts.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.selrotor.stockcharts.MyApplication;
import com.selrotor.stockcharts.R;
import com.selrotor.stockcharts.charts.entity.LineEntity;
import com.selrotor.stockcharts.charts.entity.OHLCEntity;
import com.selrotor.stockcharts.charts.entity.StickEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Main price chart: candles, volume bars in the bottom quarter, volume-at-price zones drawn from
 * the left, and indicator lines with their legends. Prices map to y the same way as in SubChart.
 */
public class CandleStickChart extends LowChart {

    /**
     * Vertical price bounds used by priceToY and the axis titles. While they are equal, onDraw
     * stops after the frame, since the mapping would divide by zero.
     */
    private double maxPrice = 0;
    private double minPrice = 0;
    private List<LineEntity> lineData = new ArrayList<>();
    private List<StickEntity> stickData = new ArrayList<>();
    private List<OHLCEntity> ohlcData = new ArrayList<>();
    /**
     * Number of horizontal slots the plot width is split into. At 0 or below, volume bars, candles
     * and lines are all skipped.
     */
    private int maxCandleSticksNum = 0;
    /**
     * Volume per price zone, index 0 being the lowest zone. vapUpArray holds the up share and may
     * be shorter than vapArray.
     */
    private List<Float> vapUpArray = new ArrayList<>();
    private List<Float> vapArray = new ArrayList<>();
    /**
     * Price bounds of the volume-at-price zones, separate from minPrice and maxPrice. Zones draw
     * only when rangeHigh is above rangeLow.
     */
    private float rangeHigh = 0;
    private float rangeLow = 0;

    /**
     * Rebuilt on every draw by initAxisY, lowest price first.
     */
    private List<String> axisYTitles = new ArrayList<>();
    /**
     * Count of equal price intervals; the axis gets one more title than this.
     */
    private int latitudeNum = 4;
    /**
     * Up to two decimals with trailing zeros dropped, so 12.50 shows as 12.5.
     */
    private final DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Dashes of 3 px on and 3 px off, used only when the latitude lines are set to dashed.
     */
    private final PathEffect dashEffect = new DashPathEffect(new float[]{3f, 3f, 3f, 3f}, 1f);

    public CandleStickChart(Context context) {
        super(context);
        init();
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 按夜间模式设置配色; read once, at construction, as in SubChart
    private void init() {
        // Foreground is always the opposite of the background, so axes, border and fonts stay
        // readable in both modes.
        boolean nightMode = MyApplication.Companion.getPreferences().getBoolean("Night Mode", false);
        int back = nightMode ? Color.BLACK : Color.WHITE;
        int fore = nightMode ? Color.WHITE : Color.BLACK;
        setBackgroudColor(back);
        setAxisXColor(fore);
        setAxisYColor(fore);
        setBorderColor(fore);
        setLongtitudeFontColor(fore);
        setLatitudeFontColor(fore);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Titles are rebuilt before each draw, so a new price range or a turn of the screen shows
        // on the next frame with no other call.
        initAxisY();
        super.onDraw(canvas);
        // Everything below maps prices to y, which needs a non-empty price range.
        if (maxPrice == minPrice) {
            return;
        }
        drawAxisGridY(canvas);
        drawSticks(canvas);
        drawVolumeByPrice(canvas);
        drawCandleSticks(canvas);
        drawLines(canvas);
    }

    /** minPrice maps to height - axisMarginBottom - axisMarginTop, maxPrice to axisMarginTop. */
    private float priceToY(double value) {
        float bottom = getHeight() - getAxisMarginBottom() - getAxisMarginTop();
        float span = getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2;
        // Example: height 500, bottom margin 40 and top margin 10 give bottom 450 and span 440.
        // With prices 10 to 20, a price of 15 lands at 450 - 0.5 * 440 = 230, and 20 lands at 10.
        return (float) (bottom - (value - minPrice) / (maxPrice - minPrice) * span);
    }

    private void initAxisY() {
        // Landscape halves the interval count to 2 for the shorter plot. Example in portrait with
        // prices 10 to 20: space 2.5 gives titles 10, 12.5, 15, 17.5 and then 20.
        latitudeNum = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 4;
        List<String> temp = new ArrayList<>();
        double space = (maxPrice - minPrice) / latitudeNum;
        for (int i = 0; i < latitudeNum; i++) {
            temp.add(df.format(minPrice + space * i));
        }
        // The top title comes from maxPrice directly, so the list holds latitudeNum + 1 entries.
        temp.add(df.format(maxPrice));
        axisYTitles = temp;
    }

    /** Latitude lines and price titles on the right, laid out as SubChart.drawAxisGridY. */
    private void drawAxisGridY(Canvas canvas) {
        float border = getResources().getDimension(R.dimen.padding);
        float margin = getResources().getDimension(R.dimen.margin);
        int countY = axisYTitles.size();
        // A single title leaves no interval to divide the height by, so nothing is drawn.
        if (countY <= 1) {
            return;
        }
        float endLine = getWidth() - getAxisMarginRight() - border;
        Paint p = new Paint();
        p.setColor(getLatitudeColor());
        if (isDashLatitude()) {
            p.setPathEffect(dashEffect);
        }
        Paint mPaintY = new Paint();
        mPaintY.setColor(getLatitudeFontColor());
        mPaintY.setTextSize(getLatitudeFontSize());
        mPaintY.setAntiAlias(true);
        mPaintY.setTextAlign(Paint.Align.LEFT);

        float base = getHeight() - getAxisMarginBottom() - getAxisMarginTop();
        // Lines are spread evenly from base (minPrice) up to the top margin, the same ends
        // priceToY uses, so each latitude line sits at the price printed beside it.
        float heightEveryPoint = (getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2) / (countY - 1);
        // Titles sit in the right margin, two margins right of the plot edge.
        float titleX = getWidth() - getAxisMarginRight() + margin * 2;
        for (int i = 0; i < countY; i++) {
            float y = base - heightEveryPoint * i;
            if (isDisplayLatitude()) {
                canvas.drawLine(getAxisMarginLeft(), y, getAxisMarginLeft() + endLine, y, p);
            }
            if (isDisplayAxisYTitle()) {
                // Inner titles move down a third of the font size to centre on their line. The
                // bottom title is drawn one margin above the bottom axis margin instead of on its
                // line. The top title moves down by half the font size plus the padding.
                if (i < countY - 1 && i > 0) {
                    canvas.drawText(axisYTitles.get(i), titleX, y + getLatitudeFontSize() / 3, mPaintY);
                } else if (i == 0) {
                    canvas.drawText(axisYTitles.get(i), titleX, getHeight() - getAxisMarginBottom() - margin, mPaintY);
                } else if (i == countY - 1) {
                    canvas.drawText(axisYTitles.get(i), titleX, y + getLatitudeFontSize() / 2 + border, mPaintY);
                }
            }
        }
    }

    /** Volume bars in the bottom quarter of the plot, scaled to getMaxVolume(). */
    private void drawSticks(Canvas canvas) {
        float maxVolume = getMaxVolume();
        // The negated comparison also rejects a NaN maximum. Empty stick data, no slot count or no
        // positive volume draws nothing.
        if (stickData.isEmpty() || maxCandleSticksNum <= 0 || !(maxVolume > 0)) {
            return;
        }
        // Slots start at the left margin, and stick i takes slot i, the same slot as candle i.
        float widthEvery = (getWidth() - getAxisMarginRight()) / maxCandleSticksNum;
        float bottom = getHeight() - getAxisMarginBottom() - getAxisMarginTop();
        float quarter = (getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2) / 4;
        Paint paint = new Paint();
        paint.setColor(Color.argb(128, 128, 128, 128));
        float x = getAxisMarginLeft();
        for (StickEntity e : stickData) {
            // The largest volume reaches one quarter of the plot height above the bottom; a volume
            // half that maximum reaches an eighth.
            float top = bottom - e.getVolume() / maxVolume * quarter;
            // Bars fill the middle 60 percent of their slot, narrower than the 70 percent candle
            // bodies drawn over them.
            canvas.drawRect(x + widthEvery * 0.2f, top, x + widthEvery * 0.8f, bottom, paint);
            x += widthEvery;
        }
    }

    /** Volume-at-price zones between rangeLow and rangeHigh, all volume then up volume, from the left. */
    private void drawVolumeByPrice(Canvas canvas) {
        int zones = vapArray.size();
        // No zones, or a range that is empty, reversed or NaN, leaves the zones out.
        if (zones == 0 || !(rangeHigh > rangeLow)) {
            return;
        }
        // The all-volume and up-volume bars both scale to this one maximum, so their lengths
        // compare directly.
        float maxVap = 0;
        for (Float v : vapArray) {
            maxVap = Math.max(maxVap, v);
        }
        if (!(maxVap > 0)) {
            return;
        }
        // The largest zone stretches one third of the plot width from the left margin.
        float maxLength = (getWidth() - getAxisMarginRight()) / 3;
        // Example: a range of 10 to 20 with 5 zones gives part 2, so zone 1 covers prices 12 to
        // 14.
        float part = (rangeHigh - rangeLow) / zones;
        Paint all = new Paint();
        all.setColor(Color.argb(80, 128, 128, 128));
        Paint up = new Paint();
        up.setColor(ContextCompat.getColor(getContext(), R.color.green));
        up.setAlpha(80);
        float left = getAxisMarginLeft();
        for (int k = 0; k < zones; k++) {
            // The top edge uses the zone's upper price, because higher prices map to smaller y.
            float top = priceToY(rangeLow + part * (k + 1));
            float bottom = priceToY(rangeLow + part * k);
            canvas.drawRect(left, top, left + vapArray.get(k) / maxVap * maxLength, bottom, all);
            // Up volume is drawn over the same band in translucent green. Zones past the end of
            // vapUpArray keep only the grey bar.
            if (k < vapUpArray.size()) {
                canvas.drawRect(left, top, left + vapUpArray.get(k) / maxVap * maxLength, bottom, up);
            }
        }
    }

    /** One candle per bar: wick from high to low, body from open to close. */
    private void drawCandleSticks(Canvas canvas) {
        if (ohlcData.isEmpty() || maxCandleSticksNum <= 0) {
            return;
        }
        float widthEvery = (getWidth() - getAxisMarginRight()) / maxCandleSticksNum;
        Paint upPaint = new Paint();
        upPaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        Paint downPaint = new Paint();
        downPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        float x = getAxisMarginLeft();
        for (OHLCEntity e : ohlcData) {
            // A bar that closes exactly at its open counts as up and is drawn green.
            Paint paint = e.getClose() >= e.getOpen() ? upPaint : downPaint;
            // Wick and body are centred in the slot, at the same x as the line points in
            // drawLines.
            float center = x + widthEvery / 2;
            float open = priceToY(e.getOpen());
            float close = priceToY(e.getClose());
            canvas.drawLine(center, priceToY(e.getHigh()), center, priceToY(e.getLow()), paint);
            // The smaller y belongs to the higher of open and close.
            float top = Math.min(open, close);
            // A flat bar still gets a one-pixel body.
            float bottom = Math.max(Math.max(open, close), top + 1);
            // The body covers the middle 70 percent of the slot.
            canvas.drawRect(x + widthEvery * 0.15f, top, x + widthEvery * 0.85f, bottom, paint);
            x += widthEvery;
        }
    }

    /** Indicator lines with their legends, as SubChart.drawLines. */
    private void drawLines(Canvas canvas) {
        if (maxCandleSticksNum <= 0) {
            return;
        }
        float widthEveryPoint = (getWidth() - getAxisMarginRight()) / maxCandleSticksNum;
        float interval = getResources().getDimension(R.dimen.interval);
        float margin = getResources().getDimension(R.dimen.margin);
        for (int i = 0; i < lineData.size(); i++) {
            LineEntity e = lineData.get(i);
            List<Float> datas = e.getLineList();
            // Hidden or empty lines are not drawn but keep their index i, so their legend row
            // stays blank and later legends keep their place.
            if (!e.getDisplay() || datas.isEmpty()) {
                continue;
            }
            Paint paint = new Paint();
            paint.setColor(e.getLineColor());
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2f);
            paint.setTextSize(getResources().getDimension(R.dimen.textsize));
            // Points start at the centre of the first slot, level with the candle centres; point j
            // belongs to bar j.
            float x = getAxisMarginLeft() + widthEveryPoint / 2;
            float px = 0;
            float py = 0;
            for (int j = 0; j < datas.size(); j++) {
                float y = priceToY(datas.get(j));
                // Each point after the first is joined to the one before. A single value draws no
                // segment, only its legend.
                if (j > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                px = x;
                py = y;
                x += widthEveryPoint;
            }
            if (isDisplayAxisYTitle()) {
                // Legend row i sits at interval * (i + 1) from the top. With axis titles shown, it
                // adds the last value, for example "MA= 12.35".
                canvas.drawText(e.getTitle() + "= " + df.format(datas.get(datas.size() - 1)), margin, interval * (i + 1), paint);
            } else {
                canvas.drawText(e.getTitle(), margin, interval * (i + 1), paint);
            }
        }
    }

    /** Largest volume of stickData, 0 when empty. */
    public float getMaxVolume() {
        // Starting at 0 means an empty list gives 0, and negative volumes never become the
        // maximum.
        float max = 0;
        for (StickEntity e : stickData) {
            max = Math.max(max, e.getVolume());
        }
        return max;
    }

    /**
     * Setters only store the value; nothing here asks the view to redraw.
     */
    public double getMaxPrice() { return maxPrice; }
    public void setMaxPrice(double maxPrice) { this.maxPrice = maxPrice; }
    public double getMinPrice() { return minPrice; }
    public void setMinPrice(double minPrice) { this.minPrice = minPrice; }
    public List<LineEntity> getLineData() { return lineData; }
    /**
     * The passed list is kept as it is, not copied, so the caller's later changes show on the next
     * draw.
     */
    public void setLineData(List<LineEntity> lineData) { this.lineData = lineData; }
    public List<StickEntity> getStickData() { return stickData; }
    public void setStickData(List<StickEntity> stickData) { this.stickData = stickData; }
    public List<OHLCEntity> getOhlcData() { return ohlcData; }
    public void setOhlcData(List<OHLCEntity> ohlcData) { this.ohlcData = ohlcData; }
    public int getMaxCandleSticksNum() { return maxCandleSticksNum; }
    public void setMaxCandleSticksNum(int maxCandleSticksNum) { this.maxCandleSticksNum = maxCandleSticksNum; }
    public List<Float> getVapUpArray() { return vapUpArray; }
    public void setVapUpArray(List<Float> vapUpArray) { this.vapUpArray = vapUpArray; }
    public List<Float> getVapArray() { return vapArray; }
    public void setVapArray(List<Float> vapArray) { this.vapArray = vapArray; }
    public float getRangeHigh() { return rangeHigh; }
    public void setRangeHigh(float rangeHigh) { this.rangeHigh = rangeHigh; }
    public float getRangeLow() { return rangeLow; }
    public void setRangeLow(float rangeLow) { this.rangeLow = rangeLow; }
}
