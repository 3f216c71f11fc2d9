/*
 * Moxy view-state for the client search screen: each call becomes a ViewCommand that is registered
 * with viewCommands and then forwarded to every attached view. Views that attach later can have
 * the stored commands replayed, as each command's strategy allows.
 */
package app.search.view;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ClientSearchViewState extends MvpViewState<ClientSearchView> implements ClientSearchView
{
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
		// Registering before the view check keeps the command even when no view is attached;
		// afterApply then runs only when at least one view received the call.
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (ClientSearchView view : views) {
			view.showLoading();
		}
		viewCommands.afterApply(command);
	}

    @Override
    public void showData( List<Item> data) {
        // The parameter is cast to a raw ArrayList, so callers must pass an ArrayList or null; any
        // other List implementation throws ClassCastException here.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (ClientSearchView view : views) {
			view.showData(data);
		}
		viewCommands.afterApply(command);
	}

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (ClientSearchView view : views) {
			view.showError();
		}
		viewCommands.afterApply(command);
	}

    @Override
    public void showErrorMessage( String str) {
        // With OneExecutionStateStrategy the message reaches the views present now, or the next
        // view to attach, and is not replayed after that.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(str);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (ClientSearchView view : views) {
			view.showErrorMessage(str);
		}
		viewCommands.afterApply(command);
	}

    @Override
    public void setResult( Serializable model) {
        SetResultCommand command = new SetResultCommand(model);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (ClientSearchView view : views) {
			view.setResult(model);
		}
		viewCommands.afterApply(command);
	}
	
	/**
	 * Tag and strategy come from the caller; showLoading passes "showLoading" with
	 * AddToEndSingleStrategy, which keeps only the latest such command for replay.
	 */
	public final class ShowLoadingCommand extends ViewCommand<ClientSearchView>
    {
		public ShowLoadingCommand(String tag, Class strategyType) {
		    super(tag, strategyType);
		}
	
		@Override
		public void apply(ClientSearchView view)
		{
			view.showLoading();
		}
	}
    
    public final class ShowDataCommand extends ViewCommand<ClientSearchView>
    {
    	/**
    	 * Holds the reference passed to showData rather than a copy, so a replay shows whatever
    	 * the list contains at that moment.
    	 */
    	public final  ArrayList data;
    	
    	public ShowDataCommand(final  ArrayList data)
		{
			super("showData", AddToEndSingleStrategy.class);
			this.data = data;
		}

		@Override
		public void apply( ClientSearchView view)
		{
			view.showData(data);
		}
	}
    
    public final class ShowErrorCommand extends ViewCommand<ClientSearchView>
    {
		public ShowErrorCommand(String tag, Class strategyType) {
		    super(tag, strategyType);
		}
	
		@Override
		public void apply(ClientSearchView view)
		{
			view.showError();
		}
	}
    
    public final class ShowErrorMessageCommand extends ViewCommand<ClientSearchView>
    {
    	public final String message;
    	
    	public ShowErrorMessageCommand(String message)
		{
			super("showError", OneExecutionStateStrategy.class);
			this.message = message;
		}
		@Override
		public void apply( ClientSearchView view)
		{
			view.showErrorMessage(message);
		}
	}
	
    public final class SetResultCommand extends ViewCommand<ClientSearchView>
    {
    	/**
    	 * Any Serializable, including null, is handed unchanged to setResult when the command is
    	 * applied.
    	 */
    	public final Serializable result;
    	
    	public SetResultCommand(final Serializable result)
		{
			super("setResult", OneExecutionStateStrategy.class);
			this.result = result;
		}
		@Override
		public void apply( ClientSearchView view)
		{
			view.setResult(result);
		}
	}

}
