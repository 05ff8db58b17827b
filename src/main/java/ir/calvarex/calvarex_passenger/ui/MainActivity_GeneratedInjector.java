/*
 * Declares the hook that fills a MainActivity's injected fields.
 */
package ir.calvarex.calvarex_passenger.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
