package com.tencent.wstt.apt.sampler;

/**
 * when used in AOP, when need a proceed entity support AOP style call(like ProceedJoinPoint in AspectJ)
 */
public abstract class ProceedCommand {

	/**
	 * object args if need
	 */
	protected Object objArgs = null;
	
	/**
	 * class args if need
	 */
	protected Class<?> clsArgs = null;
	
	/**
	 * int args if need
	 */
	protected int intArgs = 0;

	public ProceedCommand() {
		super();
	}
	
	/**
	 * Each overload sets its own field. A later call of the same type replaces the earlier value.
	 */
	public void setArgs(Object args) {
		objArgs = args;
	}
	
	public void setArgs(Class<?> args) {
		clsArgs = args;
	}
	
	public void setArgs(int args) {
		intArgs = args;
	}
	
	/**
	 * Called once by Sampler.around, between the before and after samples. Its result is returned
	 * unchanged.
	 */
	public abstract Object exect();
}
