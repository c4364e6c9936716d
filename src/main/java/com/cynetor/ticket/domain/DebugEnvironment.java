/*
 * Represents one selectable row on the debug screen: a label, an integer value and a selection
 * flag. The flag has no constructor argument and starts false.
 */
package com.cynetor.ticket.domain;

/**
 * 调试页的一项：显示名、取值（环境序号或菜单编号）和是否选中
 */
public class DebugEnvironment extends BridgeBean {
    private String name;
    private int value;
    /**
     * Toggled through setSelected. Nothing here stops several rows being selected at once.
     */
    private boolean selected;

    public DebugEnvironment(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
