/*
 * NFT ownership model built from one JSON object by parse, with nested contract, token and chain
 * parts. Each nested part is created only when its JSON object is present, so any of contract,
 * token and chain may be null; parse leaves mCollection, flagged and pinned at their defaults.
 */
package app.nft;

import org.json.JSONObject;

public class NftCard {
    public String contentType;
    public NftContract contract;
    public String description;
    public boolean flagged;
    public String imageUrl;
    public String index;
    public String lastUpdated;
    public NftChain chain;
    public NftDetail mCollection;
    public boolean pinned;
    public String title;
    public NftToken token;

    public static class NftContract {
        public String address;
    }

    public static class NftDetail {
        public String name;
        public String summary;
        public String url;
        public int count;
    }

    public static class NftToken {
        public String id;
        public String type;
    }

    public static class NftChain {
        public String name;
    }

    /**
     * Returns null for a null argument; top-level strings use optString, so absent keys become
     * empty strings.
     */
    public static NftCard parse(JSONObject ownershipJson) {
        NftToken nftToken;
        if (ownershipJson == null) {
            return null;
        }
        NftCard nftCard = new NftCard();
        ownershipJson.optString("id");
        // index is taken from the idx key.
        String idx = ownershipJson.optString("idx");
        String imageUrl = ownershipJson.optString("image_url");
        String title = ownershipJson.optString("title");
        String description = ownershipJson.optString("description");
        // lastUpdated comes from timeLastUpdated, a camel-case key unlike the others.
        String lastUpdated = ownershipJson.optString("timeLastUpdated");
        String contentType = ownershipJson.optString("content_type");
        NftContract nftContract = null;
        nftCard.index = idx;
        nftCard.imageUrl = imageUrl;
        nftCard.title = title;
        nftCard.description = description;
        nftCard.lastUpdated = lastUpdated;
        nftCard.contentType = contentType;
        JSONObject contractJson = ownershipJson.optJSONObject("contract");
        if (contractJson != null) {
            nftContract = new NftContract();
            nftContract.address = contractJson.optString("address");
        }
        nftCard.contract = nftContract;
        JSONObject tokenJson2 = ownershipJson.optJSONObject("token");
        if (tokenJson2 == null) {
            nftToken = null;
        } else {
            nftToken = new NftToken();
            nftToken.id = tokenJson2.optString("tokenId");
            JSONObject metadata = tokenJson2.optJSONObject("tokenMetadata");
            // Token type is null when tokenMetadata is missing but empty when only tokenType is
            // missing.
            nftToken.type = metadata == null ? null : metadata.optString("tokenType");
        }
        nftCard.token = nftToken;
        NftChain nftChain = null;
        JSONObject chainJson = ownershipJson.optJSONObject("chain");
        if (chainJson != null) {
            nftChain = new NftChain();
            chainJson.optString("chain_id");
            nftChain.name = chainJson.optString("chain_name");
            chainJson.optString("chain_net_type");
        }
        nftCard.chain = nftChain;
        return nftCard;
    }
}
