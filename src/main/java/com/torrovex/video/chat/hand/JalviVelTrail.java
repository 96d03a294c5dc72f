/*
 * Turns finger movement into evenly spaced stamps on a JalviVelCanvas and records them in the
 * GiftTrack. Once a move from lastPoint reaches one image size, moveTo asks xiYong for points one
 * image apart along the straight line. Each point is clamped inside the board, added to the gift
 * data and drawn at full alpha. lastPoint then moves to the last stamp, so the next move is
 * measured from there; reset returns it to the (-1, -1) no-anchor marker.
 */
package com.torrovex.video.chat.hand;

import android.graphics.PointF;

import app.gift.hand.GiftTrack;
import app.gift.hand.JalviVelCanvas;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JalviVelTrail {
    /**
     * Euclidean distance between the two points.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));
    }

    public JalviVelCanvas board;
    public final PointF lastPoint = new PointF(-1f, -1f);
    public GiftTrack giftData;
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * 回调接口
     */
    public interface TrailCallback {
    }

    /**
     * The drawing view's editor (the hand-painted gift business): told of point counts and load
     * failures; the view casts it to the business.
     */
    public interface EditorListener {
    }

    /**
     * 重置残留的点,但未结束
     */
    public void reset() {
        // Needs giftData to be non-null, since trimEmptyStroke is called on it.
        lastPoint.x = -1f;
        lastPoint.y = -1f;
        giftData.trimEmptyStroke();
    }

    public boolean isReleased() {
        return giftData == null;
    }

    /**
     * 手指移动时，在上一个点和当前点之间补点并绘制
     */
    public void moveTo(float x, float y) {
        if (giftData.pointCount >= giftData.maxPoints) {
            return;
        }
        // moveTo never sets the first anchor itself; until lastPoint holds real coordinates, every
        // call returns here.
        if (lastPoint.x == -1 || lastPoint.y == -1) {
            // 第一个点，不需要做控制
            return;
        }
        final float dX = 1f * board.getImageWidth();
        final float dY = 1f * board.getImageHeight();
        final ArrayList<PointF> result;
        // The step is the larger image side. With a 40x30 image, delta is 40, so a move from
        // (100,100) to (130,120), largest offset 30, is ignored and lastPoint stays put. A move to
        // (140,130) goes on.
        final float delta = Math.max(dX, dY);

        float dX1 = Math.abs(x - lastPoint.x);
        float dY1 = Math.abs(y - lastPoint.y);
        // 移动距离小于一个图片的大小时，不创建新点
        if (Math.max(dX1, dY1) < delta) {
            return;
        }

        // 两点距离小于一个图片的大小时，不创建新点
        float d = distance(lastPoint.x, lastPoint.y, x, y);
        if (d < delta) {
            return;
        } else {// 远距离直接补充
            PointF target = new PointF(x, y);
            result = xiYong(lastPoint, target, dX, dY);
        }
        PointF last = null;
        if (result != null && !result.isEmpty()) {
            if (result.size() > giftData.getRemainingPoints()) {
                // 防止越界、提前结束
                for (int i = giftData.getRemainingPoints(); i < result.size(); i++) {
                    result.remove(giftData.getRemainingPoints());
                }
            }
            int boardWidth = board.width;
            int boardHeight = board.height;
            // Clamping keeps a whole image on the board: with width 720 and half width 20, x 5
            // becomes 20 and x 710 becomes 700.
            int halfW = (int) (dX / 2);
            int halfH = (int) (dY / 2);
            for (int i = 0; i < result.size(); i++) {
                PointF point = result.get(i);
                // 控制位置，不超出画板
                if (point.x - halfW < 0) {
                    point.x = halfW;
                } else if (point.x + halfW >= boardWidth) {
                    point.x = boardWidth - halfW;
                }
                if (point.y - halfH < 0) {
                    point.y = halfH;
                } else if (point.y + halfH >= boardHeight) {
                    point.y = boardHeight - halfH;
                }
                last = point;
                giftData.addPoint(point.x, point.y);
                board.drawImage(point.x, point.y, 1f);
            }
            // The next move is measured from the last clamped stamp, not from the raw touch point.
            lastPoint.x = last.x;
            lastPoint.y = last.y;
        }
    }

    /**
     * 补充在直线上的采样点
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param nw         一个图片的宽度
     * @param nh         一个图片的高度
     * @return 补充的采样点
     */
    private ArrayList<PointF> xiYong(PointF startPoint, PointF endPoint, float nw, float nh) {
        // Slope kx stays 0 when the x difference is under 0.1. num is the segment length divided
        // by the image side along the dominant axis: for (100,100) to (140,130), kx is 0.75,
        // length 50 and num (int)(50/40) = 1. Returns null when the segment is shorter than one
        // step.
        ArrayList<PointF> helperPoint = new ArrayList<>();
        float kx = 0;
        if (Math.abs(endPoint.x - startPoint.x) >= 0.1f) {
            kx = (endPoint.y - startPoint.y) / (endPoint.x - startPoint.x);
        }
        // 该条直线的k值，如果不存在，则设置为0
        // 计算开始点starPoint到结束点endPoint的距离
        float div_x = distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        int num;
        if (Math.abs(endPoint.x - startPoint.x) < 0.1f) {
            div_x = Math.abs(endPoint.y - startPoint.y);
            num = (int) (div_x / nh);
        } else if (Math.abs(endPoint.y - startPoint.y) < 0.1f) {
            div_x = Math.abs(endPoint.x - startPoint.x);
            num = (int) (div_x / nw);
        } else {
            if (Math.abs(kx) <= 1) {
                num = (int) (div_x / nw);
            } else {
                num = (int) (div_x / nh);
            }
        }
        if (num <= 0) {
            return null;
        }
        // 获取这样两个点之间的线段，需要插几个点
        for (int i = 0; i < num; i++) {
            if (Math.abs(endPoint.x - startPoint.x) < 0.1f) {
                PointF help = new PointF();
                help.x = startPoint.x;
                help.y = endPoint.y > startPoint.y ? startPoint.y + nh * (i + 1) : startPoint.y - nh * (i + 1);
                helperPoint.add(help);
            } else if (Math.abs(endPoint.y - startPoint.y) < 0.1f) {
                PointF help = new PointF();
                help.x = endPoint.x > startPoint.x ? startPoint.x + nw * (i + 1) : startPoint.x - nw * (i + 1);
                help.y = startPoint.y;
                helperPoint.add(help);
            } else {
                // help代表补点的对象
                PointF help = new PointF();
                if (Math.abs(kx) <= 1) {
                    float c = (float) Math.sqrt(nw * nw / (kx * kx + 1.0));
                    help.x = endPoint.x > startPoint.x ? startPoint.x + c * (i + 1) : startPoint.x - c * (i + 1);// 保证是向终点移动，而不是离开
                    help.y = startPoint.y + (help.x - startPoint.x) * kx;
                } else {
                    float c = (float) Math.sqrt(nh * nh / (1.0 / kx * kx + 1.0));
                    help.y = endPoint.y > startPoint.y ? startPoint.y + c * (i + 1) : startPoint.y - c * (i + 1);// 保证是向终点移动，而不是离开
                    help.x = startPoint.x + (help.y - startPoint.y) / kx;
                }
                helperPoint.add(help);
            }
        }
        return helperPoint;
    }
}
