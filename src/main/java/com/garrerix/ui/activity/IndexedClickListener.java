package com.garrerix.ui.activity;

/**
 * Forwards clicks to one of the case picker layout's two handlers, chosen by index.
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {
	public final int index;
	public final CasePickerLayoutListener target;
	public IndexedClickListener(CasePickerLayoutListener target, int index) { this.index = index; this.target = target; }
@Override public final void onClick(android.view.View v) {
// Index 0 goes to onCaseDefineClick; any other value, including negative ones, goes to
// onCaseCancelClick.
switch (this.index) {
case 0:
CasePickerLayoutListener.onCaseDefineClick(target, v); return;
default:
CasePickerLayoutListener.onCaseCancelClick(target, v); return;
}
}
}
