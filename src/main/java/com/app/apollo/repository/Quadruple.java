/*
 * Immutable holder of four nullable values, used to return several results from one call. equals
 * compares the four fields pairwise with null-safe equality and accepts any Quadruple whatever its
 * type arguments; hashCode XORs the field hashes, and toString prints each value separated by
 * spaces.
 */
package com.app.apollo.repository;

import app.pay.CommonUtils2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

/**
 * @Description: 四元素类，用于返回多个结果
 */
public class Quadruple<A, B, C, D> {
    /**构造函数*/
    public Quadruple(@Nullable A a, @Nullable B b, @Nullable C c, @Nullable D d){
        this.first = a;
        this.second = b;
        this.three = c;
        this.four = d;
    }

    /**参数*/
    @Nullable public final A first;
    @Nullable public final B second;
    @Nullable public final C three;
    @Nullable public final D four;

    /**快速创建对象*/
    @NonNull
    public static <A, B, C, D> Quadruple<A, B, C, D> create(@Nullable A a, @Nullable B b, @Nullable C c, @Nullable D d){
        return new Quadruple<A, B, C, D>(a, b, c, d);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof Quadruple)) {
            return false;
        }
        Quadruple<?, ?, ?, ?> o2 = (Quadruple<?, ?, ?, ?>) o;
        return ObjectsCompat.equals(o2.first, first) && ObjectsCompat.equals(o2.second, second)
                && ObjectsCompat.equals(o2.three, three) && ObjectsCompat.equals(o2.four, four);
    }

    /**
     * Because hashes are combined with XOR, equal values cancel: Quadruple.create(x, x, null,
     * null) hashes to 0, the same as four nulls.
     */
    @Override
    public int hashCode() {
        // four只在three不为null时参与计算
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode())
                ^ (three == null ? 0 : three.hashCode() ^ (four == null ? 0 : four.hashCode()));
    }

    @NonNull
    @Override
    public String toString() {
        // String.valueOf turns null fields into the text null.
        return CommonUtils2.newBuilderWith("Quadruple{")
                .append(String.valueOf(first)).append(" ")
                .append(String.valueOf(second)).append(" ")
                .append(String.valueOf(three)).append(" ")
                .append(String.valueOf(four)).append("}")
                .toString();
    }
}
