/*
 * Single-method callback that BtnHelpPathoListener invokes on each click.
 */
package gui.controller.help;

public interface HelperIHM {

	public void activeHelp();
}
