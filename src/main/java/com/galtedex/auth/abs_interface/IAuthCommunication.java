package com.galtedex.auth.abs_interface;

public interface IAuthCommunication
{
	public void notifyWatcher();
	
	public void notifyTryAgain();

}
