/*
 * Acts as an ARRAY node whose data is the list of child IConver nodes it was given. Children can
 * be lists too, so nodes can nest.
 */
package com.app.apollo.ext.condition_conver;

import java.util.List;

public class ConverList implements IConver<List<IConver>> {

    private List<IConver> iConverList;

    public ConverList(List<IConver> iConverList) {
        this.iConverList = iConverList;
    }

    @Override
    public Type getType() {
        return Type.ARRAY;
    }

    @Override
    public List<IConver> getData() {
        return iConverList;
    }
}
