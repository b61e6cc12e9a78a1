/* Stand-in for Minecraft 1.20.1's PoseStack (not served by any registry here): a stack of 2D
 * transforms, {translate x, translate y, scale x, scale y}; depth is dropped. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0.0F, 0.0F, 1.0F, 1.0F});
    }

    /** pushPose() */
    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    /** translate(x, y, z) */
    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    /** scale(x, y, z) */
    public void m_85841_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }

    /** popPose() */
    public void m_85849_() {
        poses.pop();
    }

    public float[] last() {
        return poses.peek();
    }
}
