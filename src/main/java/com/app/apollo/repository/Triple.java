/*
 * Immutable holder of three nullable values returned by the repository lookups. equals is
 * null-safe per field and ignores type arguments, and hashCode XORs the three field hashes, a null
 * field counting as 0.
 */
package com.app.apollo.repository;

import app.pay.CommonUtils2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

/**
 * @Description: 三元素类，用于返回多个结果
 */
public class Triple<F, S, T> {

    public Triple(@Nullable F first, @Nullable S second, @Nullable T three) {
        this.first = first;
        this.second = second;
        this.three = three;
    }

    /** 参数 */
    @Nullable
    public final F first;
    @Nullable
    public final S second;
    @Nullable
    public final T three;

    /**快速创建对象*/
    @NonNull
    public static <A, B, C> Triple<A, B, C> create(@Nullable A a, @Nullable B b, @Nullable C c){
        return new Triple<>(a, b, c);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and yields false.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> o2 = (Triple<?, ?, ?>) o;
        return ObjectsCompat.equals(o2.first, first) && ObjectsCompat.equals(o2.second, second)
                && ObjectsCompat.equals(o2.three, three);
    }

    /**
     * With XOR, Triple.create(x, x, y) and Triple.create(null, null, y) share one hash, the hash
     * of y.
     */
    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode())
                ^ (three == null ? 0 : three.hashCode());
    }

    @NonNull
    @Override
    public String toString() {
        return CommonUtils2.newBuilderWith("Triple{")
                .append(String.valueOf(first)).append(" ")
                .append(String.valueOf(second)).append(" ")
                .append(String.valueOf(three)).append("}")
                .toString();
    }
}
