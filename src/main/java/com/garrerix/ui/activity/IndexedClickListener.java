package com.garrerix.ui.activity;

/**
 * Forwards clicks to one of two handlers of SubVideoContentActivity$4, chosen by index.
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {
	public final int index;
	public final SubVideoContentActivity$4 target;
	public IndexedClickListener(SubVideoContentActivity$4 target, int index) { this.index = index; this.target = target; }
@Override public final void onClick(android.view.View v) {
// Index 0 goes to onCaseDefineClick; any other value, including negative ones, goes to
// onCaseCancelClick.
switch (this.index) {
case 0:
SubVideoContentActivity$4.onCaseDefineClick(target, v); return;
default:
SubVideoContentActivity$4.onCaseCancelClick(target, v); return;
}
}
}
