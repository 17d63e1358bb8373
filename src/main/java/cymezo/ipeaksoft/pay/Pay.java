/*
 * Channel the game registers in PayManager by type and name.
 */
package cymezo.ipeaksoft.pay;

/**
 * 支付渠道，由游戏传入
 */
public interface Pay {
	void pay(int id);
}
