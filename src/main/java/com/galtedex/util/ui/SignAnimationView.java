/*
 * Replays a fixed stroke as a custom View. The constructor styles a stroke Paint, sets up a small
 * colored dot view, and parses the embedded command string into points as (command, PointF) pairs
 * that are shifted and scaled. onDraw rebuilds a Path from drawnPoints rather than points, and
 * draws only while animating is set. It then invalidates itself, so it keeps redrawing frame after
 * frame. This class fills only points; drawnPoints and animating are public, so other code must
 * fill the one and set the other before anything appears.
 */
package com.galtedex.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.display.ColorUtils;
import core.app.util.extensions.common.MarketActivityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SignAnimationView extends View {
    /**
     * Fixed at 5000 and exposed through getDuration; nothing in this class times against it.
     */
    public final long duration;
    public final Paint paint;
    public final View dotView;
    /**
     * Gates onDraw; an AtomicBoolean lets another thread start or stop the animation and have the
     * next frame see the change.
     */
    public final AtomicBoolean animating;
    public final Path path;
    /**
     * Points replayed by onDraw, in order; if this is empty while animating is set, an empty path
     * is drawn but the view still keeps invalidating.
     */
    public final List<Pair<String, PointF>> drawnPoints;
    /**
     * Full parsed stroke, filled once in the constructor after a clear, so it holds exactly the
     * parsed segments.
     */
    public final List<Pair<String, PointF>> points;
    /**
     * Stroke encoded as comma-separated "command:x;y" segments; the first segment is a move and
     * the rest are lines.
     */
    public final String rawSign;

    public SignAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.duration = 5000L;
        this.paint = new Paint();
        this.dotView = new View(context);
        this.animating = new AtomicBoolean(false);
        this.path = new Path();
        this.drawnPoints = new ArrayList<>();
        this.points = new ArrayList<>();
        this.rawSign = "move:151.0;254.0, line:151.0;254.0, line:151.0;254.0, line:151.0;254.0, line:151.0;254.0, line:149.03455;257.89636, line:146.12842;264.74316, line:144.1294;274.35303, line:142.1465;287.9745, line:142.0;297.2962, line:142.0;302.58386, line:142.0;307.45532, line:142.72188;313.16565, line:143.0;319.8888, line:143.6958;326.7832, line:144.67143;334.68573, line:145.61417;342.45667, line:146.0;353.0, line:147.54842;367.38733, line:148.0;383.47174, line:149.0;399.64642, line:150.0;412.00482, line:151.0;425.76355, line:151.0;442.2365, line:152.36407;459.91266, line:153.0;474.48242, line:154.36607;488.92853, line:153.67653;504.5877, line:154.0;523.3465, line:154.0;541.47455, line:153.0;560.3459, line:148.72139;583.53235, line:145.80757;608.3091, line:140.67798;629.93207, line:132.46078;652.48285, line:124.56307;667.76465, line:116.961174;677.0388, line:109.09993;682.92505, line:101.17449;685.9564, line:95.2826;685.0707, line:91.21741;682.2174, line:86.24781;674.4956, line:80.463394;661.08124, line:76.19694;645.5755, line:73.21076;627.1076, line:74.48184;606.10895, line:79.24257;581.2822, line:87.596725;553.4905, line:97.399124;524.4824, line:109.964905;499.0702, line:124.76966;470.7793, line:140.19139;442.9151, line:159.31668;414.23785, line:179.09827;383.0694, line:193.94908;360.35846, line:204.36986;344.1562, line:212.32005;333.23993, line:219.34323;327.1045, line:223.90538;323.0946, line:227.84198;324.0, line:229.39334;324.0, line:231.36443;327.09326, line:233.33261;332.99786, line:235.24165;345.6916, line:235.0;361.54816, line:235.0;384.12463, line:235.0;402.846, line:235.0;420.93042, line:236.06973;439.69733, line:236.0;464.5313, line:236.0;485.83954, line:235.0;513.1912, line:232.95676;541.5189, line:229.95732;568.2987, line:228.0326;593.5437, line:227.0;614.7018, line:227.0;633.4515, line:227.89246;649.24713, line:228.82088;657.46265, line:230.76007;661.52014, line:233.50233;663.0, line:237.58345;662.20825, line:241.53772;658.4623, line:246.23372;653.7663, line:252.88397;644.674, line:260.6949;629.9365, line:267.62894;613.7421, line:274.5555;597.889, line:282.4232;584.36523, line:290.63574;573.36426, line:301.04526;561.9547, line:315.4565;548.0373, line:329.25674;536.2085, line:343.1376;526.75885, line:354.34863;520.8257, line:361.3595;518.66016, line:365.66498;518.0, line:369.6523;519.3262, line:371.27646;520.2764, line:372.0;522.26666, line:372.0;530.9249, line:368.55045;541.12384, line:363.68262;551.7934, line:356.59518;569.2144, line:349.5676;586.29724, line:344.7655;598.70355, line:342.91434;608.3426, line:342.0;616.05585, line:342.0;621.1002, line:342.98737;624.97473, line:344.96655;629.9331, line:348.89395;633.894, line:355.62454;637.81226, line:366.32944;640.0, line:377.14194;638.286, line:387.29987;634.3501, line:396.9837;626.81305, line:406.85513;615.60284, line:417.56824;603.00446, line:427.5114;590.4886, line:435.67822;579.6522, line:443.50702;569.8662, line:450.39493;559.4076, line:456.80917;547.98474, line:461.16394;539.6721, line:463.5425;532.915, line:465.52936;528.47064, line:466.49155;525.5085, line:467.5;524.5, line:467.0;531.1727, line:465.71478;540.4261, line:463.67252;553.2923, line:460.75577;567.95386, line:460.0;583.4667, line:459.0;596.4095, line:460.20993;607.0496, line:461.17746;614.70984, line:464.27985;620.41974, line:467.23447;625.3517, line:472.27658;629.1844, line:480.2422;632.1211, line:490.10645;633.0, line:500.02615;633.0, line:510.81183;630.06274, line:520.60736;625.2356, line:530.574;618.3408, line:540.22723;607.9273, line:550.07916;596.105, line:559.96844;583.23785, line:567.273;570.69635, line:575.9635;557.81384, line:582.48486;543.5454, line:586.712;533.44025, line:587.67224;527.6556, line:588.0;524.34534, line:588.0;523.19116, line:588.0;522.52966, line:588.0;524.0, line:587.482;527.55396, line:585.51227;534.9508, line:581.11566;544.2108, line:578.17065;555.488, line:577.0;569.7675, line:578.37134;584.9705, line:579.3767;602.0137, line:582.68463;611.7117, line:585.60406;620.20807, line:588.55695;624.55695, line:591.2185;628.2185, line:597.66724;631.2224, line:605.5945;629.8514, line:615.6092;626.7563, line:627.3336;617.722, line:640.3138;604.6339, line:654.07947;589.9092, line:664.9805;579.01556, line:672.79016;572.1049, line:678.7785;568.07385, line:682.7934;566.1033, line:686.7068;566.0, line:688.8387;566.0, line:690.82184;567.0, line:692.7718;568.7718, line:694.7394;574.2181, line:697.71436;583.28625, line:700.3845;597.8459, line:702.6722;611.7053, line:704.0;625.00323, line:704.0;641.83734, line:703.0;665.02844, line:701.4458;684.9879, line:698.49164;704.5751, line:693.502;723.4939, line:687.5962;741.2113, line:681.67316;756.09595, line:671.9251;768.9049, line:662.1146;782.6395, line:644.83606;797.8124, line:627.874;812.7787, line:607.8388;827.52893, line:581.3327;838.6926, line:555.9393;845.76514, line:522.60394;850.39954, line:488.73526;853.192, line:450.73962;853.0, line:417.47775;852.0, line:381.75577;848.87537, line:352.40686;846.7876, line:319.88248;843.85095, line:293.2422;838.8251, line:271.46503;832.155, line:245.95593;823.40967, line:227.2803;814.1752, line:214.41687;805.2977, line:203.42538;793.5105, line:194.55806;780.97656, line:189.4416;768.54565, line:187.20035;757.0017, line:187.77513;748.8994, line:190.54082;739.14795, line:196.20526;730.0597, line:204.55081;721.1593, line:216.11841;712.9408, line:229.63118;706.01526, line:243.51483;701.06506, line:257.0809;696.2511, line:271.9454;691.8727, line:285.1288;688.1061, line:304.5;684.0, line:315.79813;681.06726, line:325.06995;680.58606, line:333.09338;681.4187, line:344.11896;682.0, line:360.78784;683.0, line:378.0123;680.6653, line:387.4806;679.70386, line:397.1584;677.71045, line:408.22256;675.7555, line:417.82245;673.79443, line:425.55307;671.8157, line:429.14404;670.85596, line:432.0911;671.0, line:433.5;671.0, line:434.47186;671.0, line:435.4736;672.47363";
        // STROKE style keeps the path from being filled as a closed shape, and round caps give
        // each stroke end a smooth finish.
        this.paint.setStrokeWidth(5.0f);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(this.paint.getColor());
        View view = this.dotView;
        // -65536 is the ARGB int for opaque red; the layout params make the dot 2dp square.
        view.setBackground(new ColorDrawable(-65536));
        view.setLayoutParams(new ViewGroup.LayoutParams(ColorUtils.dpToPx(2), ColorUtils.dpToPx(2)));
        this.points.clear();
        // Each segment is "command:x;y"; coordinates are shifted to the first point and scaled down
        List<String> segments = StringsKt.split(this.rawSign, new String[]{","}, false, 0);
        ArrayList<Pair<String, PointF>> arrayList = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(segments, 10));
        for (String segment : segments) {
            // A segment without ":", or coordinates without ";", fails with an index error here or
            // just below and aborts construction.
            List command = StringsKt.split(segment, new String[]{":"}, false, 0);
            List coordinates = StringsKt.split((CharSequence) command.get(1), new String[]{";"}, false, 0);
            String xValue = (String) coordinates.get(0);
            String yValue = (String) coordinates.get(1);
            // For "142.0;297.2962", x = (142.0 - 151.0) * 0.3 = -2.7 and y = (297.2962 - 254.0) *
            // 0.4 ≈ 17.32, while the first point lands at (0, 0); y is scaled more than x, and the
            // 3 * 0.0f / 4 term adds zero.
            float x = (Float.parseFloat(xValue) - 151.0f) * 0.3f + 0.0f;
            float y = 3 * 0.0f / 4 + (Float.parseFloat(yValue) - 254.0f) * 0.4f;
            arrayList.add(new Pair<>((String) command.get(0), new PointF(x, y)));
        }
        // The parsed pairs are added in one step after the loop has handled every segment.
        this.points.addAll(CollectionsKt.toList(arrayList));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the flag is clear, nothing is drawn and no redraw is requested, which ends the
        // self-invalidating loop.
        if (this.animating.get()) {
            // The path is rebuilt from scratch each frame, so points removed from drawnPoints
            // disappear on the next draw.
            this.path.reset();
            int size = this.drawnPoints.size();
            for (int i = 0; i < size; i++) {
                Pair<String, PointF> pair = this.drawnPoints.get(i);
                // Only an exact "move" label lifts the pen; any other label, including " line"
                // with its leading space, draws a line to the point.
                if (Intrinsics.areEqual(pair.getFirst(), "move")) {
                    // Paint holds one color, so the color used by drawPath is whichever the last
                    // point set: 0 (fully transparent) if it is a move, opaque black otherwise.
                    this.paint.setColor(0);
                    this.path.moveTo(pair.getSecond().x, pair.getSecond().y);
                } else {
                    this.paint.setColor(-16777216);
                    this.path.lineTo(pair.getSecond().x, pair.getSecond().y);
                }
            }
            canvas.drawPath(this.path, this.paint);
            // Requesting another draw from inside onDraw keeps frames coming while animating stays
            // true, so changes to drawnPoints show on the following frame.
            invalidate();
        }
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getRawSign() {
        return this.rawSign;
    }
}
