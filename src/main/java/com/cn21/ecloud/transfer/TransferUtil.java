/*
 * Maps a SpaceInfo to the transfer manager for that space, choosing between the home, corp and
 * default transfer services by space type.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.HomeTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferService;

public class TransferUtil {
	
	public static TransferManager getTransferService(SpaceInfo space){
		// A null space or a none-space uses the default "transfer" entry. Personal spaces use
		// "homeTransfer", and corp and coshare spaces share "corpTransfer". Any other space type
		// yields null.
		if(space != null && !space.isNoneSpace()){
			if( space.isPersonalSpace()){
				return (TransferManager)TransferRegistry.get("homeTransfer");
			}else if(space.isCorpSpace() || space.isCoshareSpace()){
				return (TransferManager)TransferRegistry.get("corpTransfer");
			}
			return null;
		}			
		return (TransferManager)TransferRegistry.get("transfer");
	}
	
	public static TransferManager getPreviewTransferManager(SpaceInfo space){
		// Makes the same choice as getTransferService but returns each service's preview manager;
		// corp and coshare spaces both go through getInstance2.
		if(space != null && !space.isNoneSpace()){
			if(space.isPersonalSpace()){
				return HomeTransferService.getInstance().getPreviewTransferManager();
			}else if(space.isCorpSpace() || space.isCoshareSpace()){
				return CorpTransferService.getInstance2().getPreviewTransferManager();
			}
			return null;
		}	
		return TransferService.getInstance().getPreviewTransferManager();
	}	

}
